package com.velvaro.news.api;

import com.velvaro.news.entity.account.ResetPasswordResult;
import com.velvaro.news.network.ZenmeNixRequest;

/** Sets a new password for an account, checked by the code sent to it. Blocking: call it off the main thread. */
public class ResetPasswordApi {
	public static ResetPasswordResult resetPassword(String account, String verifyCode, String password) {
		return ResetPasswordResult.parseReset(ZenmeNixRequest.account("reset_password", "account", account,
				"code", verifyCode, "password", password).json);
	}
}
