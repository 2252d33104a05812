package com.velvaro.news.api;

import com.velvaro.news.config.SharedSysconfigUtil;
import com.velvaro.news.entity.ThirdPartyAccount;
import com.velvaro.news.network.HttpResult;
import com.velvaro.news.result.model.CommentResult;
import com.velvaro.news.entity.result.LoginResult;
import com.velvaro.news.network.ZenmeNixRequest;

/** Sign-in with an account of another platform (QQ, Weibo, WeChat). Blocks: call it off the main thread. */
public class LoginService {
	public static LoginResult loginByThirdParty(ThirdPartyAccount account) {
		return LoginResult.parseLogin(ZenmeNixRequest.loginByAuth(account.platformType, account.openId,
				account.userName, account.extraInfo).json);
	}

	/** Posts a comment on an article (replyId "0") or a reply to a comment; syncType 2 also posts it to Weibo. */
	public static CommentResult addComment(String appId, String sourceId, String content, String uid, String token,
			String replyId, int syncType) {
		HttpResult http = ZenmeNixRequest.addCommentListRequest(appId, sourceId, content, uid,
				SharedSysconfigUtil.getInstance().getUserName(), replyId, syncType);
		CommentResult result = new CommentResult();
		result.success = http.code == 0;
		result.message = http.msg;
		return result;
	}
}
