/*
 * Fetches the app recommendation list, parsing it into a RankInfo on success and otherwise copying
 * the HTTP error code and message onto an empty one.
 */
package com.velvaro.news.logic;

import com.velvaro.news.entity.RankInfo;
import com.velvaro.news.network.ZenmeNixRequest;
import com.velvaro.news.network.HttpResult;
import com.velvaro.news.parser.ZenmeNixParse;
import com.velvaro.news.utils.LogUtil;

public class AppRecommandLogic {
	
	public static RankInfo getApprecomInfo(){
		RankInfo info = new RankInfo();
		HttpResult httpResult = ZenmeNixRequest.getAPPrecommandRequest();
		if (httpResult.status) {
			info = ZenmeNixParse.parseRankInfo(httpResult.json);
			LogUtil.i("RankInfo:"+httpResult.json);
		} else {
			info.errorcode = httpResult.code;
			info.msg = httpResult.msg;
		}
		return info;
	}

}
