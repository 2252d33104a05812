package com.velvaro.news.parser;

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
}
