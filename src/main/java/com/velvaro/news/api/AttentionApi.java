package com.velvaro.news.api;

import com.velvaro.news.data.result.AttentionResult;
import com.velvaro.news.db.bean.AttentionBean;
import com.velvaro.news.entity.result.ApiResult;
import com.velvaro.news.network.ZenmeNixRequest;

/** The tags and authors that the reader follows (mapiv4 api_user). Blocking: call it off the main thread. */
public class AttentionApi {
	/** type 0: tags, 1: authors; the page after refreshTime (0: the first page). */
	public static AttentionResult getMyAttention(String uid, String token, int type, long refreshTime) {
		return AttentionResult.parse(ZenmeNixRequest.account("attention", "uid", uid, "token", token, "type", type,
				"refresh_time", refreshTime).json, type);
	}

	/** Follows (follow true) or stops following the tag or author of the bean. */
	public static ApiResult follow(String uid, String token, AttentionBean attention, boolean follow) {
		ApiResult r = ApiResult.parse(ZenmeNixRequest.account("follow", "uid", uid, "token", token,
				"type", attention.attention_type, "tag", attention.tag, "author_id", attention.author_id,
				"author", attention.author, "follow", follow ? 1 : 0).json);
		return r == null ? new ApiResult() : r;
	}
}
