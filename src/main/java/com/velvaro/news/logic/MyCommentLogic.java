/*
 * Fetches one page of the user's comments from the server, and deletes a single comment on a
 * background thread. When the request fails, getMyCommentList returns an otherwise empty object
 * that carries the error code and message.
 */
package com.velvaro.news.logic;

import com.velvaro.news.entity.MyCommentInfo;
import com.velvaro.news.network.ZenmeNixRequest;
import com.velvaro.news.network.HttpResult;
import com.velvaro.news.parser.ZenmeNixParse;

public class MyCommentLogic {

	public static MyCommentInfo getMyCommentList(String uid, int page, int user_source) {
		MyCommentInfo mCommentInfo = new MyCommentInfo();
		HttpResult mResult = ZenmeNixRequest.getCommentRequest(uid,
				page, user_source);
		if (mResult.status) {
			mCommentInfo = ZenmeNixParse.parseMyComment(mResult.json);
		} else {
			mCommentInfo.errorcode = mResult.code;
			mCommentInfo.msg = mResult.msg;
		}
		return mCommentInfo;
	}
	
	/**
	 * 删除单条评论
	 * @param uid
	 * @param comment_id
	 * @param user_source
	 */
	public static void deleteMyComment(final String uid, final String comment_id, final int user_source) {
		// The method returns at once, and the caller is never told whether the server deletion
		// succeeded.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// 在子线程中删除服务器上的评论
				ZenmeNixRequest.deleteMyCommentRequest(uid, comment_id, user_source);
			}
		}).start();
	}
}
