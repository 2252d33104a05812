/*
 * Combines network requests and local-database lookups for a single article. getContentInfo
 * fetches the article details and then its comment count. queryFlags reads the channel, category,
 * topic, saved-article and followed-tag tables to decide which titles and flags the article page
 * shows. The other methods write the reader's choices back: channelArticle and subscribeArticle
 * mark a channel or topic as selected, and attentionArticle and collectArticle add or remove a
 * followed entry or a saved article depending on the status passed in. getContentHtml returns the
 * raw response body, or null on failure.
 */
package com.velvaro.news.logic;

import android.text.TextUtils;

import com.velvaro.news.config.SharedSysconfigUtil;
import com.velvaro.news.db.DbHelper;
import com.velvaro.news.db.bean.AttentionNewsBean;
import com.velvaro.news.db.bean.ChannelBean;
import com.velvaro.news.entity.ContentInfo;
import com.velvaro.news.db.bean.MyAttentionBean;
import com.velvaro.news.db.bean.MyCollectBean;
import com.velvaro.news.db.bean.PMICategoryBean;
import com.velvaro.news.db.bean.SubscribeBean;
import com.velvaro.news.network.ZenmeNixRequest;
import com.velvaro.news.network.HttpResult;
import com.velvaro.news.parser.ZenmeNixParse;

import java.util.ArrayList;
import java.util.List;

public class ContentLogic {
	
	/**
	 * 获取文章内容的详情
	 * @param tid 文章id
	 * @param source_id 评论的source_id
	 * @param app_id 评论的app_id
	 * @return ContentInfo
	 */
	public static ContentInfo getContentInfo(String tid,String source_id,String app_id){
		// Starts from an empty object, so a failed request still returns a non-null result that
		// carries the error code and message.
		ContentInfo mInfo=new ContentInfo();
		HttpResult mResult=ZenmeNixRequest.getContentInfo(tid);
		if(mResult.status){
			mInfo=ZenmeNixParse.parseContentInfo(mResult.json);
		}else{
			mInfo.errorcode=mResult.code;
			mInfo.msg=mResult.msg;
		}
		
		// The comment count is requested even when the article request failed. comment_count is
		// overwritten only when the parsed count is zero or more; a negative result leaves it
		// untouched.
		mResult=ZenmeNixRequest.getCommentCount(source_id, app_id);
		if(mResult.status){
			int count=ZenmeNixParse.parseCommentCount(mResult.json);
			if(count>=0)
				mInfo.comment_count=count;
		}
		return mInfo;
	}
	
	/**
	 * 获取文章频道、专题和标签
	 * @param tid  文章id
	 * @param channel_id 文章频道id
	 * @param subscribe_id 文章专题id
	 * @param tags 文章标签
	 * @return ContentInfo
	 */
	public static ContentInfo getContentInfoFlag(String tid,String channel_id,String subscribe_id,String tags,String category_id){
		return queryFlags(tid, channel_id, subscribe_id,tags,category_id);
	}
	
	/**
	 * 查询数据库，获取相应数据
	 * @param channel_id 频道id
	 * @param tid 文章id
	 * @param subscribe_id 专题id
	 * @param tags 文章标签
	 * @return ContentInfo
	 */
	public static ContentInfo queryFlags(String tid,String channel_id,String subscribe_id,String tags,String category_id){
		ContentInfo mInfo=new ContentInfo();
		//获取Channel的信息
		DbHelper<ChannelBean> dbHelper=new DbHelper<ChannelBean>(ChannelBean.class);
		// Looks up the channel by id. Rows whose ui_type is 3 are dropped, so they never supply
		// the channel title or the subscription flag below.
		List<ChannelBean> mChannelBeans=dbHelper.queryForBuilder(0,0,"id",channel_id,null,false);
		//除去show_type为3的频道
		if(mChannelBeans!=null&&mChannelBeans.size()>0){
			// Matches are collected first and removed afterwards, because removing them inside the
			// for-each loop could throw ConcurrentModificationException.
			List<ChannelBean> removedChannelBeans=new ArrayList<ChannelBean>();
			for(ChannelBean channelBean:mChannelBeans){
				if(channelBean.ui_type == 3)
					removedChannelBeans.add(channelBean);
			}
			if(removedChannelBeans.size()>0)
				mChannelBeans.removeAll(removedChannelBeans);
		}
		
		if(mChannelBeans!=null&&mChannelBeans.size()>0)
			mInfo.channel_title=mChannelBeans.get(0).name;
		// An empty category id or "0" means the article has no category. Otherwise the title of
		// the first matching category row is used.
		if(!TextUtils.isEmpty(category_id)&&!"0".equals(category_id)){
			DbHelper<PMICategoryBean> dbHelper2=new DbHelper<PMICategoryBean>(PMICategoryBean.class);
			List<PMICategoryBean> mPmiCategoryBeans=dbHelper2.queryForBuilder(0, 0, "category_id", category_id, null, false);
			if(mPmiCategoryBeans!=null&&mPmiCategoryBeans.size()>0)
				mInfo.category_title=mPmiCategoryBeans.get(0).category_title;
		}
		// When a category title was found, the topic and channel lookups are skipped entirely, so
		// channel_flag is never set in that case.
		if(TextUtils.isEmpty(mInfo.category_title)){
			//专题信息
			if(!TextUtils.isEmpty(subscribe_id)&&!"0".equals(subscribe_id)){
				DbHelper<SubscribeBean> dbHelper2=new DbHelper<SubscribeBean>(SubscribeBean.class);
				List<SubscribeBean> mSubscribeBeans=dbHelper2.queryForBuilder(0, 0, "subscribeid", subscribe_id, null, false);
				if(mSubscribeBeans!=null&&mSubscribeBeans.size()>0){
					mInfo.subscribe_title=mSubscribeBeans.get(0).name;
					mInfo.icon_url=mSubscribeBeans.get(0).icon_url;
					// channel_flag reflects the topic subscription: a selected value of 1 gives
					// true, and any other value gives false.
					if(mSubscribeBeans.get(0).selected==1)
						mInfo.channel_flag=true;
					else
						mInfo.channel_flag=false;
				}
			}
			// Falls back to the channel's select field only when no topic title was found. For
			// example, subscribe_id "0" with a channel whose select is 1 yields channel_flag true.
			if(TextUtils.isEmpty(mInfo.subscribe_title)){
				//订阅标题为空时，判断频道标题是否订阅了
				if(!TextUtils.isEmpty(channel_id)){
					if(mChannelBeans!=null&&mChannelBeans.size()>0){
						if(mChannelBeans.get(0).select==1)
							mInfo.channel_flag=true;
						else
							mInfo.channel_flag=false;
					}
				}
			}
		}
		if(!TextUtils.isEmpty(tid)){
			DbHelper<MyCollectBean> dbHelper2=new DbHelper<MyCollectBean>(MyCollectBean.class);
			// The article counts as saved if any saved-article row has this article_id.
			List<MyCollectBean> mCollectBeans=dbHelper2.queryForBuilder(0, 0, "article_id", tid, null, false);
			if(mCollectBeans!=null&&mCollectBeans.size()>0){
				mInfo.collect_flag=true;
			}
		}
		if(!TextUtils.isEmpty(tags)&&tags!=null&&!tags.equals("")){
			DbHelper<MyAttentionBean> dbHelper2=new DbHelper<MyAttentionBean>(MyAttentionBean.class);
			// The whole tags string is compared with the tags column, and any matching row marks
			// the article as followed.
			List<MyAttentionBean> mAttentionBeans=dbHelper2.queryForBuilder(0, 0, "tags", tags, null, false);
			if(mAttentionBeans!=null&&mAttentionBeans.size()>0){
				mInfo.attention_flag=true;
			}
		}
		return mInfo;
	}
	
	public static void channelArticle(String channel_id,boolean oldStatus){
		DbHelper<ChannelBean> dbHelper=new DbHelper<ChannelBean>(ChannelBean.class);
		// Acts only when the channel is not yet subscribed; an oldStatus of true leaves the
		// database unchanged.
		if(!oldStatus){
			List<ChannelBean> mChannelBeans=dbHelper.queryForBuilder(0, 0, "id", channel_id, null, false);
			List<ChannelBean> mChannelBeans2=dbHelper.queryForBuilder(0,0,"select",1,"orderId",true);
			// The channel's new orderId equals the number of channels already selected, which
			// places it after them. For example, with three selected channels it gets orderId 3.
			int order_id=0; //新订阅的放在最后
			if(mChannelBeans2!=null)
				order_id=mChannelBeans2.size();
			
			if(mChannelBeans!=null&&mChannelBeans.size()>0){
				ChannelBean channelBean=mChannelBeans.get(0);
				channelBean.select=1;
				channelBean.orderId=order_id;
				dbHelper.createOrUpdate(channelBean);
			}
		}
	}
	
	/**
	 * 订阅专题文章时，更改Subscribe的selected字段为1
	 * @param subscribe_id 专题id
	 * @param oldStatus 订阅状态 true订阅了
	 */
	public static void subscribeArticle(String subscribe_id,boolean oldStatus){
		DbHelper<SubscribeBean> dbHelper=new DbHelper<SubscribeBean>(SubscribeBean.class);
		// As with channelArticle, only a topic that is not yet subscribed is changed: its selected
		// field becomes 1 and the row is written back.
		if(!oldStatus){
			List<SubscribeBean> mSubscribeBeans=dbHelper.queryForBuilder(0, 0, "subscribeid", subscribe_id, null, false);
			if(mSubscribeBeans!=null&&mSubscribeBeans.size()>0){
				SubscribeBean subscribeBean=mSubscribeBeans.get(0);
				subscribeBean.selected=1;
				
				dbHelper.createOrUpdate(subscribeBean);
			}
		}
	}
	

	/**
	 * 文章关注标签的关注或取消关注
	 * @param myAttentionBean 关注标签bean对象
	 * @param oldStatus 关注状态  true 关注了
	 */
	public static void attentionArticle(MyAttentionBean myAttentionBean,boolean oldStatus){
		DbHelper<MyAttentionBean> dbHelper=new DbHelper<MyAttentionBean>(MyAttentionBean.class);
		DbHelper<AttentionNewsBean> dbHelperAttentionNews=new DbHelper<AttentionNewsBean>(AttentionNewsBean.class);
		// Unfollowing deletes by author_id when attention_type is "1" and by tags otherwise,
		// removing rows from both the followed table and its article table.
		if(oldStatus){
			if("1".equals(myAttentionBean.attention_type)){
				dbHelper.delete("author_id", myAttentionBean.author_id);
				dbHelperAttentionNews.delete("author_id", myAttentionBean.author_id);
			}
			else{
				dbHelper.delete("tags", myAttentionBean.tags);
				dbHelperAttentionNews.delete("tags", myAttentionBean.tags);
			}
			//如果订阅的标签或专栏有新文章，则需要更新
			if(myAttentionBean.new_article_count>0){
				SharedSysconfigUtil mSysconfigUtil=SharedSysconfigUtil.getInstance();
				// The stored unread total is reduced by this entry's count; for example, a total
				// of 10 minus 4 leaves 6.
				mSysconfigUtil.saveAttentionNewsCount(mSysconfigUtil.getAttentionNewsCount()-myAttentionBean.new_article_count);
			}
		}
		else{
			// Following writes only the followed-entry table; the article table is not touched
			// here.
			dbHelper.createOrUpdate(myAttentionBean);
		}
	}
	
	/**
	 * 收藏文章
	 * @param myCollectBean 收藏文章
	 * @param oldStatus 收藏状态 true 已收藏
	 */
	public static void collectArticle(MyCollectBean myCollectBean,boolean oldStatus){
		DbHelper<MyCollectBean> dbHelper=new DbHelper<MyCollectBean>(MyCollectBean.class);
		// An oldStatus of true deletes the saved row, and false inserts or updates it.
		if(oldStatus){
			//取消收藏文章
			dbHelper.delete(myCollectBean);
		}
		else{
			//收藏文章
			dbHelper.createOrUpdate(myCollectBean);
		}
	}
	
	
	/**
	 * 获取文章内容的html
	 * @param article_id   文章id
	 * @return  html 请求失败时返回null
	 */
	
	public static String getContentHtml(String article_id){
		String html=null;
		HttpResult mResult=ZenmeNixRequest.getContentHtml(article_id);
		// The response body is returned unparsed. On failure the result is null and the error code
		// is not passed on.
		if(mResult.status){
			html=mResult.json;
		}
		return html;
	}

}
