/*
 * Builds the subscription overview: for each selected subscription, ordered by edit_time, at most
 * two stored articles with that subscribe_id. getSubscribeArticleList builds this from the
 * database first and requests all articles only when the stored data can't be used. It then
 * replaces the allsubscribe table and rebuilds the grouping from it.
 */
package com.velvaro.news.logic;

import com.velvaro.news.config.SharedSysconfigUtil;
import com.velvaro.news.db.DbHelper;
import com.velvaro.news.db.bean.AllSubscribeBean;
import com.velvaro.news.entity.AllSubscribeInfo;
import com.velvaro.news.db.bean.SubscribeBean;
import com.velvaro.news.network.ZenmeNixRequest;
import com.velvaro.news.network.HttpResult;
import com.velvaro.news.parser.ZenmeNixParse;

import java.util.ArrayList;
import java.util.List;

public class SubscribeArticleLogic {
	//加入缓存机制
	public static AllSubscribeInfo getSubscribeArticleList(boolean loadCache) {
		AllSubscribeInfo allSubscribeInfo = new AllSubscribeInfo();
		DbHelper<AllSubscribeBean> newsDb = new DbHelper<AllSubscribeBean>(
				AllSubscribeBean.class);
		allSubscribeInfo = getLocalAllSubscribeList(allSubscribeInfo);
		// A subscription list that is non-null and empty ends with errorcode 0 and no request.
		// With loadCache, any non-empty grouping is returned as it is. Otherwise the network is
		// asked.
		if (allSubscribeInfo.listsuBeans != null && allSubscribeInfo.listsuBeans.size() == 0) {
			allSubscribeInfo.errorcode = 0;
		}else if (loadCache && (allSubscribeInfo.arrayLists != null )&&allSubscribeInfo.arrayLists.size()>0) {
			allSubscribeInfo.errorcode = 0;
		}else{
			HttpResult result = ZenmeNixRequest.getAllSubscribeAllArticle();
			long channnelRefreshTime = System.currentTimeMillis();
			// The refresh time is saved under the fixed key "100001" before the result is checked.
			SharedSysconfigUtil.getInstance().saveChannelRefreshTime("100001", channnelRefreshTime);
			if (result.status) {
				allSubscribeInfo = ZenmeNixParse.parseAllSubscribeInfo(result.json);
			// An empty parsed list leaves the table untouched and returns the parsed object
			// without grouping.
			if (allSubscribeInfo.allSubscribelist != null && allSubscribeInfo.allSubscribelist.size() > 0) {
				newsDb.clearTable("allsubscribe");
				newsDb.createOrUpdate(allSubscribeInfo.allSubscribelist);
				allSubscribeInfo = getLocalAllSubscribeList(allSubscribeInfo);
				}
			}else {
				allSubscribeInfo.errorcode = result.code;
				allSubscribeInfo.msg = result.msg;
			   }
		    }
		return allSubscribeInfo;
	}
	
	/**
	 * Fills listsuBeans and arrayLists on the passed object and returns that same object; with no
	 * selected subscriptions neither field is set. Each inner list matches listsuBeans by index.
	 */
	private static AllSubscribeInfo getLocalAllSubscribeList(
			AllSubscribeInfo allSubscribeInfo) {
		List<List<AllSubscribeBean>> arrayLists = new ArrayList<List<AllSubscribeBean>>();
		DbHelper<AllSubscribeBean> newsDb = new DbHelper<AllSubscribeBean>(
				AllSubscribeBean.class);
		DbHelper<SubscribeBean> dbhelper = new DbHelper<SubscribeBean>(SubscribeBean.class);
		List<SubscribeBean> listSubscribe = dbhelper.queryForBuilder(0, 0, "selected", 1,"edit_time", false);
		if (listSubscribe != null && listSubscribe.size() > 0) {
			for (int i = 0; i < listSubscribe.size(); i++) {
				List<AllSubscribeBean> list = new ArrayList<AllSubscribeBean>();
				// Offset 0 and count 2, as in the paged queries elsewhere, take at most two
				// articles per subscription.
				list = newsDb.queryForBuilder(0, 2, "subscribe_id", listSubscribe.get(i).subscribeid,"subscribe_id", true);
				arrayLists.add(list);
			}
		    allSubscribeInfo.listsuBeans = listSubscribe;
			allSubscribeInfo.arrayLists = arrayLists;
			return allSubscribeInfo;
		} else {

			return allSubscribeInfo;
		}

	}

}
