/*
 * Keeps the local list of followed authors and tags in step with the server. When connected and
 * loadCache is false, loadMyAttention uploads the local list, downloads the server list, works out
 * each entry's unread count from the stored rows, replaces both tables and saves the total. In
 * every case the returned list is finally reread from the database. The shared obj lock makes
 * calls of this method run the compare, clear and insert steps one at a time. Deleting an entry
 * subtracts its unread count from the stored total.
 */
package com.velvaro.news.logic;

import com.velvaro.news.config.SharedSysconfigUtil;
import com.velvaro.news.db.DbHelper;
import com.velvaro.news.db.bean.AttentionNewsBean;
import com.velvaro.news.db.bean.MyAttentionBean;
import com.velvaro.news.entity.SyncInfo;
import com.velvaro.news.network.ZenmeNixRequest;
import com.velvaro.news.network.HttpResult;
import com.velvaro.news.parser.ZenmeNixParse;

import java.util.List;

/**
 * 我的关注
 */
public class MyAttentionLogic {
	public static Object obj = new Object();
	
	public static SyncInfo loadMyAttention(String type, String uid, boolean isConnected,boolean loadCache) {
		SyncInfo syncInfo = new SyncInfo();
		DbHelper<MyAttentionBean> dbHelper = new DbHelper<MyAttentionBean>(MyAttentionBean.class);
		DbHelper<AttentionNewsBean> dbHelper2 = new DbHelper<AttentionNewsBean>(AttentionNewsBean.class);
		if (isConnected && !loadCache) {
			//服务器同步前，先将本地数据库中的关注发送到服务器
			List<MyAttentionBean> mList = getMyAttentionFromDb(dbHelper,dbHelper2);
			if(mList!=null){
				String jsonattention=SyncLogic.packMyAttention(mList);
				// The upload's result is ignored; the download below runs whether or not the
				// upload succeeded.
				ZenmeNixRequest.saveUserCas(type, uid, null, jsonattention,null,null);
			}
			HttpResult mHttpResult = ZenmeNixRequest.getMyAttention(type, uid);
			if (mHttpResult.status) {
				syncInfo = ZenmeNixParse.parseSyncInfo(mHttpResult.json);
				synchronized (obj) {//锁住
					if (syncInfo.attention != null) {
						int all_new_article_count = 0;
						for (MyAttentionBean bean : syncInfo.attention) {
							// Entries with article_count of 0 or less keep the new_article_count
							// parsed from the server.
							if (bean.article_count > 0) {
								List<MyAttentionBean> mList2 = null;
								if ("1".equals(bean.attention_type)) {
									mList2 = dbHelper.queryForBuilder(0, 0,"author_id", bean.author_id, null, false);
								} else {
									mList2 = dbHelper.queryForBuilder(0, 0,"tags", bean.tags, null, false);
								}
								// An entry that is not stored locally counts all of its articles
								// as new.
								if (mList2 == null || mList2.size() <= 0) {
									bean.new_article_count = bean.article_count;//本地不存在，则new_article_count=article_count
								} else {
									// Otherwise the increase is added to the stored unread count.
									// For example, 10 stored articles with 2 unread and a server
									// count of 15 give 2 + 5 = 7; if the server count did not
									// grow, the stored 2 is kept.
									if (bean.article_count > mList2.get(0).article_count) {
										int old_new_article_count = mList2.get(0).new_article_count;//本地old
										int new_new_article_count = bean.article_count- mList2.get(0).article_count;//本地new
										bean.new_article_count = old_new_article_count+ new_new_article_count;
									} else {
										bean.new_article_count = mList2.get(0).new_article_count;
									}
								}
							}
							// Every entry's count is added to the total, including entries whose
							// count was not recomputed above.
							all_new_article_count += bean.new_article_count;
						}
						// Both tables are emptied and refilled from the server list, so local
						// entries missing from the response are dropped.
						dbHelper.clearTable("myattention");//先删除，再添加
						dbHelper2.clearTable("attentionnews");
						for (MyAttentionBean bean : syncInfo.attention) {
							if (bean.articles != null) {
								dbHelper2.createOrUpdate(bean.articles);
							}
						}
						dbHelper.createOrUpdate(syncInfo.attention);
						SharedSysconfigUtil.getInstance().saveAttentionNewsCount(all_new_article_count);
					} else {
						// A response without an attention list resets the unread total to 0 but
						// leaves both tables as they are.
						SharedSysconfigUtil.getInstance().saveAttentionNewsCount(0);// 清空
					}
				}
			} else {
				syncInfo.errorcode = mHttpResult.code;
				syncInfo.msg = mHttpResult.msg;
			}
		} else {
			// Offline or cache-only calls report no error and simply return the stored list.
			syncInfo.errorcode=0;
		}
		// Even after a failed request, the stored list is returned together with the error code.
		syncInfo.attention = getMyAttentionFromDb(dbHelper,dbHelper2);
		return syncInfo;
	}
	
	private static List<MyAttentionBean> getMyAttentionFromDb(DbHelper<MyAttentionBean> dbHelper,DbHelper<AttentionNewsBean> dbHelper2){
		// Entries are read ordered by last_news_time. Each entry's articles come from the second
		// table, ordered by create_time and matched by author_id for type "1" and by tags
		// otherwise.
		List<MyAttentionBean> mList=dbHelper.queryForBuilder(0,0,null, null, "last_news_time",false);
		for (MyAttentionBean bean : mList) {
			if ("1".equals(bean.attention_type)) {
				bean.articles = dbHelper2.queryForBuilder(0,0,"author_id",bean.author_id, "create_time",false);
			} else {
				bean.articles = dbHelper2.queryForBuilder(0,0,"tags",bean.tags,"create_time",false);
			}
		}
		return mList;
	}
	
	/**
	 * 根据MyAttentionBean对象删除单条关注标签
	 * @param bean
	 */
	public static void deleteMyAttention(MyAttentionBean bean){
		DbHelper<MyAttentionBean> dbHelper=new DbHelper<MyAttentionBean>(MyAttentionBean.class);
		DbHelper<AttentionNewsBean> dbHelper2=new DbHelper<AttentionNewsBean>(AttentionNewsBean.class);
		if("1".equals(bean.attention_type)){
			dbHelper.delete("author_id",bean.author_id);
			dbHelper2.delete("author_id",bean.author_id);
		}
		else{
			dbHelper.delete("tags",bean.tags);
			dbHelper2.delete("tags",bean.tags);
		}
		
		//获取我的关注标签更新数
		if(bean.new_article_count>0){
			SharedSysconfigUtil mSysconfigUtil=SharedSysconfigUtil.getInstance();
			// Deleting an entry with unread articles subtracts them from the stored total.
			mSysconfigUtil.saveAttentionNewsCount(mSysconfigUtil.getAttentionNewsCount()-bean.new_article_count);
		}
	}
	
	/**
	 * 更新我的关注标签
	 * @param bean
	 */
	public static void updateMyAttention(MyAttentionBean bean){
		DbHelper<MyAttentionBean> dbHelper=new DbHelper<MyAttentionBean>(MyAttentionBean.class);
		dbHelper.createOrUpdate(bean);
	}
}
