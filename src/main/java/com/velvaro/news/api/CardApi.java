package com.velvaro.news.api;

import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.entity.result.ApiResult;
import com.velvaro.news.network.ZenmeNixRequest;

/** Reader cards (mapiv4 api_user). Blocking: call it off the main thread. */
public class CardApi {
	/** Activates the reader's serial number for the signed-in reader; code 0 when it was valid and unused. */
	public static ApiResult activateReaderCode(String serialNum) {
		ApiResult result = ApiResult.parse(ZenmeNixRequest.account("activate_card", "uid", ZenmeNixApplication.getUid(),
				"token", ZenmeNixApplication.getUserToken(), "card", serialNum).json);
		return result == null ? new ApiResult() : result;
	}
}
