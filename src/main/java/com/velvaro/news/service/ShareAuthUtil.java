package com.velvaro.news.service;

import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.entity.ThirdPartyAccount;
import com.velvaro.news.entity.result.ApiResult;
import com.velvaro.news.network.ZenmeNixRequest;

/** The signed-in reader's bound account of another platform (Weibo). Blocking: call it off the main thread. */
public class ShareAuthUtil {
	/** Renews the binding with a fresh authorization; code 1007 when it is another account than the bound one. */
	public static ApiResult updateBindInfo(ThirdPartyAccount account) {
		ApiResult result = ApiResult.parse(ZenmeNixRequest.account("update_bind", "uid", ZenmeNixApplication.getUid(),
				"token", ZenmeNixApplication.getUserToken(), "type", account.platformType, "type_id", account.openId,
				"access_token", account.token, "expires_time", account.expiresTime).json);
		return result == null ? new ApiResult() : result;
	}
}
