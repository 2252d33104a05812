package com.velvaro.news.api;

import com.velvaro.news.entity.ThirdPartyAccount;
import com.velvaro.news.entity.result.LoginResult;
import com.velvaro.news.network.ZenmeNixRequest;

/** Sign-in with an account of another platform (QQ, Weibo, WeChat). Blocks: call it off the main thread. */
public class LoginService {
	public static LoginResult loginByThirdParty(ThirdPartyAccount account) {
		return LoginResult.parseLogin(ZenmeNixRequest.loginByAuth(account.platformType, account.openId,
				account.userName, account.extraInfo).json);
	}
}
