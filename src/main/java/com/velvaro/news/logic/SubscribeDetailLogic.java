/*
 * Pages through one subscription's articles, 20 per page. It serves stored rows keyed by
 * channel_id unless refreshing; otherwise it fetches the page, saves each row under that key and
 * returns the matching page from the database.
 */
package com.velvaro.news.logic;

import com.velvaro.news.db.DbHelper;
import com.velvaro.news.db.bean.SubscribeDtailBean;
import com.velvaro.news.entity.SubscribeDtailInfo;
import com.velvaro.news.network.ZenmeNixRequest;
import com.velvaro.news.network.HttpResult;
import com.velvaro.news.parser.ZenmeNixParse;

import java.util.List;

public class SubscribeDetailLogic {
	private static final int PAGE_SIZE = 20;

	public static SubscribeDtailInfo getAlltheItem(
			String subscribe_id, int page, boolean isRefresh) {

		DbHelper<SubscribeDtailBean> newsDb = new DbHelper<SubscribeDtailBean>(SubscribeDtailBean.class);
		SubscribeDtailInfo subscribeDtailInfo = new SubscribeDtailInfo();
		// Page 1 starts at offset 0 and page 3 at 40; the same offset drives both the cached read
		// and the read-back.
		int offsetNum=(page - 1) * PAGE_SIZE;
		if (!isRefresh) {
			List<SubscribeDtailBean> list = newsDb.queryForBuilder(
					offsetNum, PAGE_SIZE,
					"channel_id", subscribe_id, null, false);
			if (list != null && list.size() > 0) {
				subscribeDtailInfo.list = list;
				return subscribeDtailInfo;
			}
			
		}
		HttpResult result = ZenmeNixRequest.getSubscribeDtailRequest(
				subscribe_id, page);
		if (result.status) {
			//网络请求包解析的数据
			subscribeDtailInfo = ZenmeNixParse
					.parseSubscribeDetialInfo(result.json);
			if (subscribeDtailInfo.list != null
					&& subscribeDtailInfo.list.size() > 0) {
				// Refresh deletes every stored row of the subscription, not just this page, so
				// later pages come from the network again.
				if (isRefresh) {
					newsDb.delete("channel_id", subscribe_id);
				}
				for (SubscribeDtailBean alltheItemInfo : subscribeDtailInfo.list) {
					alltheItemInfo.channel_id = subscribe_id;
					// Rows are saved one at a time, each stamped with the subscription id so the
					// channel_id query finds it.
					newsDb.createOrUpdate(alltheItemInfo);
				}
				//直接从数据库里面查出
				subscribeDtailInfo.list = newsDb
						.queryForBuilder(
								offsetNum,
								PAGE_SIZE,
								"channel_id",
								subscribe_id, null, false);
			}
			
		}else {
			subscribeDtailInfo.errorcode = result.code;
			subscribeDtailInfo.msg = result.msg;
		}
		return subscribeDtailInfo;
	}

 
}
