/*
 * Fetches a comment's replies and turns the data.new array of the JSON into Comment objects,
 * storing several fields under both their JSON name and a second name.
 */
package com.velvaro.news.api;

import com.velvaro.news.entity.Comment;
import com.velvaro.news.http.response.CommentListResponse;
import com.velvaro.news.network.HttpResult;
import com.velvaro.news.network.ZenmeNixRequest;

import org.json.JSONArray;
import org.json.JSONObject;

/** Comments (mob api_comment). Blocking: call it off the main thread. */
public class CommentApi {
	/** A comment and the replies to it, oldest first. */
	public static CommentListResponse getCommentReplies(String commentId, String appId, String pageSize, String page) {
		HttpResult http = ZenmeNixRequest.getCommentReplies(commentId, appId, pageSize, page);
		CommentListResponse response = new CommentListResponse();
		// Code and message are copied before parsing, so a parse failure still reports them.
		response.code = http.code;
		response.message = http.msg;
		try {
			JSONArray rows = new JSONObject(http.json).getJSONObject("data").getJSONArray("new");
			for (int i = 0; i < rows.length(); i++) {
				JSONObject row = rows.getJSONObject(i);
				Comment c = new Comment();
				c.comment_id = row.optInt("comment_id");
				// commentId is the text form of the parsed int, e.g. 42 becomes "42"; a missing
				// field gives 0 and "0".
				c.commentId = String.valueOf(c.comment_id);
				c.reply_id = row.optInt("reply_id");
				c.user_name = c.userName = row.optString("user_name");
				c.comment_content = c.content = row.optString("comment_content");
				c.create_time = c.time = row.optString("create_time");
				c.city = c.location = row.optString("city");
				c.sp = c.zanCount = row.optInt("sp");
				c.op = c.lowCount = row.optInt("op");
				c.avatar = row.optString("avatar");
				response.comments.add(c);
			}
		} catch (Exception e) {
			// A parse failure keeps the rows already read and turns a code of 0 into -1; any
			// non-zero code is kept.
			if (response.code == 0) response.code = -1;
		}
		return response;
	}
}
