package com.velvaro.news.api;

import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.entity.result.ApiResult;
import com.velvaro.news.model.response.MessageListResult;
import com.velvaro.news.network.ZenmeNixRequest;

/** The reader's messages (mapiv4 api_user). Blocking: call it off the main thread. */
public class MessageApi {
	/** One page of the reader's messages and the system's, newest first. */
	public static MessageListResult getMessages(String uid, int page) {
		return MessageListResult.parse(ZenmeNixRequest.account("messages", "uid", uid,
				"token", ZenmeNixApplication.getUserToken(), "page", page).json);
	}

	/** Marks one message read; true when the server took it. */
	public static boolean markRead(String uid, String messageId, boolean fromSystem) {
		ApiResult r = ApiResult.parse(ZenmeNixRequest.account("read_message", "uid", uid,
				"token", ZenmeNixApplication.getUserToken(), "message_id", messageId, "system", fromSystem ? 1 : 0).json);
		return r != null && r.code == 0;
	}

	/** Marks all the reader's messages read; true when the server took it. */
	public static boolean markAllRead(String uid) {
		ApiResult r = ApiResult.parse(ZenmeNixRequest.account("read_message", "uid", uid,
				"token", ZenmeNixApplication.getUserToken(), "message_id", "all").json);
		return r != null && r.code == 0;
	}
}
