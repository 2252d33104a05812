package com.velvaro.news.api;

import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.entity.ThirdPartyAccount;
import com.velvaro.news.entity.result.ApiResult;
import com.velvaro.news.entity.result.LoginResult;
import com.velvaro.news.entity.result.SendCodeResult;
import com.velvaro.news.network.ZenmeNixRequest;

/** Registration, verification codes and mobile binding (mapiv4 api_user). Blocking: call them off the main thread. */
public class AccountApi {
	/** Whether the verification code sent to the account (mobile or e-mail) is right. */
	public static ApiResult checkVerifyCode(String account, String verifyCode) {
		return ApiResult.parse(ZenmeNixRequest.account("check_code", "account", account, "code", verifyCode).json);
	}

	/** Registers the account (checked by its code) with a nickname and password; the new account on success. */
	public static LoginResult register(String account, String verifyCode, String nickname, String password) {
		return LoginResult.parseLogin(ZenmeNixRequest.account("register", "account", account, "code", verifyCode,
				"nickname", nickname, "password", password).json);
	}

	/** Sends a verification code to the account; type "1" is for registering or binding. */
	public static SendCodeResult sendVerifyCode(String account, String type) {
		return SendCodeResult.parseSend(ZenmeNixRequest.account("send_code", "account", account, "type", type).json);
	}

	/** Binds the mobile (checked by its code and the account's password) to the signed-in account. */
	public static LoginResult bindMobile(String mobile, String password, String verifyCode) {
		return LoginResult.parseLogin(ZenmeNixRequest.account("bind_mobile", "uid", ZenmeNixApplication.getUid(),
				"mobile", mobile, "password", password, "code", verifyCode).json);
	}

	/**
	 * Binds the other platform's account to one of ours: a new account (bindNew: the mobile and its code) or an
	 * existing one (its account name and password); the bound account on success.
	 */
	public static LoginResult bindAccount(boolean bindNew, ThirdPartyAccount third, String accountName, String password,
			String verifyCode) {
		return LoginResult.parseLogin(ZenmeNixRequest.account("bind_third", "new", bindNew ? 1 : 0,
				"type", third.platformType, "type_id", third.openId, "name", third.userName,
				"account", accountName, "password", password, "code", verifyCode).json);
	}
}
