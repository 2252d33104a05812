package com.velvaro.news.api;

import com.velvaro.news.entity.result.ApiResult;
import com.velvaro.news.entity.result.LoginResult;
import com.velvaro.news.network.ZenmeNixRequest;

/** Registration calls (mapiv4 api_user). Blocking: call them off the main thread. */
public class AccountApi {
	/** Whether the verification code sent to the account (mobile or e-mail) is right. */
	public static ApiResult checkVerifyCode(String account, String verifyCode) {
		return ApiResult.parse(ZenmeNixRequest.account("check_code", "account", account, "code", verifyCode).json);
	}

	/** Registers the account (checked by its code) with a nickname and password; the new account on success. */
	public static LoginResult a(String account, String verifyCode, String nickname, String password) {
		return LoginResult.parseLogin(ZenmeNixRequest.account("register", "account", account, "code", verifyCode,
				"nickname", nickname, "password", password).json);
	}
}
