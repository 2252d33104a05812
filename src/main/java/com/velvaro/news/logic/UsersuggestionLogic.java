/*
 * Sends a user suggestion request to the given URL and returns the parsed result, or on failure an
 * object holding only the HTTP error code and message.
 */
package com.velvaro.news.logic;

import com.velvaro.news.entity.UserSuggestionResulInfo;
import com.velvaro.news.network.ZenmeNixRequest;
import com.velvaro.news.network.HttpResult;
import com.velvaro.news.parser.ZenmeNixParse;
import com.velvaro.news.utils.LogUtil;

public class UsersuggestionLogic {

	public static UserSuggestionResulInfo submituserSuggestion(String param) {
		UserSuggestionResulInfo info = new UserSuggestionResulInfo();
		// param is used directly as the request URL.
		HttpResult httpResult = ZenmeNixRequest.getDataByUrl(param);
		if (httpResult.status) {
			info = ZenmeNixParse.parseResult(httpResult.json);
			LogUtil.i("UsersuggestionLogic:" + httpResult.json);
		} else {
			info.errorcode = httpResult.code;
			info.msg = httpResult.msg;
		}
		return info;
	}
}
