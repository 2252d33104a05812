/*
 * Serves pages of detail items for one category, caching them locally with the category id stored
 * in each row's channel_id. Without refresh, a non-empty cached page is returned directly.
 * Otherwise the page is fetched, each item is saved, and the page is reread from the database.
 */
package com.velvaro.news.logic;

import com.velvaro.news.db.DbHelper;
import com.velvaro.news.entity.PMIDetailBean;
import com.velvaro.news.entity.PMIDtailInfo;
import com.velvaro.news.network.ZenmeNixRequest;
import com.velvaro.news.network.HttpResult;
import com.velvaro.news.parser.ZenmeNixParse;

import java.util.List;

public class PMIDetailLogic {
	private static final int PAGE_SIZE = 20;
	
	/**
	 * pmi下面的详情信息列表
	 * @param category_id 分类id
	 * @param page 页码
	 * @param refresh_flag 是否刷新
	 */
	public static PMIDtailInfo getAlltheItem(String category_id,int page,boolean refresh_flag) {
		DbHelper<PMIDetailBean> pmiDetailDb = new DbHelper<PMIDetailBean>(PMIDetailBean.class);
		PMIDtailInfo detail=new PMIDtailInfo();
		// Pages start at 1; for example, page 3 skips the first 40 rows and takes the next 20.
		int offsetNum=(page-1)*PAGE_SIZE;
		if(!refresh_flag){
			List<PMIDetailBean> alltheItemBeans_list = pmiDetailDb.queryForBuilder(offsetNum,PAGE_SIZE,"channel_id", category_id, null, false);
			if (alltheItemBeans_list != null && alltheItemBeans_list.size() > 0) {
				detail.list=alltheItemBeans_list;
				return detail;
			}
		}
		HttpResult mResult=ZenmeNixRequest.getPMIDtailRequest(category_id,page);
		if(mResult.status){
			detail=ZenmeNixParse.parsePMIDetialInfo(mResult.json);
			if(detail.list!=null&&detail.list.size()>0){
				// On refresh, the category's old rows are deleted only after a non-empty response
				// arrives, so a failed refresh keeps them.
				if(refresh_flag){
					//刷新时先删除该分类的旧数据
					pmiDetailDb.delete("channel_id", category_id);
				}
				for(PMIDetailBean alltheItemBean:detail.list){
					alltheItemBean.channel_id=category_id;
					pmiDetailDb.createOrUpdate(alltheItemBean);
				}
				
				// The returned page is read back from the database rather than taken from the
				// response, so it can include rows saved earlier for the same category.
				List<PMIDetailBean> alltheItemBeans_list = pmiDetailDb.queryForBuilder(offsetNum,PAGE_SIZE,"channel_id", category_id, null, false);
				detail.list=alltheItemBeans_list;
			}
		}else {
			detail.errorcode = mResult.code;
			detail.msg = mResult.msg;
		}
		return detail;
	}
	
}
