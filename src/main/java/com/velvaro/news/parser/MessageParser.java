package com.velvaro.news.parser;

import com.velvaro.news.entity.FocusMessage;
import com.velvaro.news.entity.result.ApiResult;

import org.json.JSONObject;

/** Reads the server's answers: the body as JSON and its result code and message. */
public class MessageParser {
	/** The body as a JSON object; an empty one when it is none. */
	public static JSONObject toJson(String body) {
		try {
			return new JSONObject(body);
		} catch (Exception e) {
			return new JSONObject();
		}
	}

	/** Fills result with the answer's code (errorcode or code, -1 when missing) and message. */
	public static ApiResult parseResult(JSONObject json, ApiResult result) {
		result.code = json.optInt("errorcode", json.optInt("code", -1));
		result.msg = result.message = json.optString("msg", "");
		result.success = result.code == 0;
		return result;
	}

	/** The major-news message of an answer (its data: id, title, type, category, link, update_time). */
	public static FocusMessage parseFocusMessage(JSONObject json) {
		JSONObject data = json.optJSONObject("data");
		FocusMessage message = new FocusMessage();
		if (data == null) return message;
		message.id = data.optString("id");
		message.title = data.optString("title");
		message.type = data.optInt("type");
		message.category = data.optString("category");
		message.link = data.optString("link");
		message.updateTime = data.optLong("update_time");
		return message;
	}
}
