package com.velvaro.news.entity.result;

import org.json.JSONObject;

/** The common answer of the account calls: code 0 is success, 1002 an expired login; msg holds the server's text. */
public class ApiResult {
	public int code = -1;
	public String msg = "";
	/** The same text as msg. */
	public String message = "";
	public boolean success;

	/** The answer in json, or null when it is no JSON object. */
	public static ApiResult parse(String json) {
		try {
			JSONObject o = new JSONObject(json);
			ApiResult r = new ApiResult();
			r.code = o.optInt("code", -1);
			r.msg = r.message = o.optString("msg", "");
			r.success = r.code == 0;
			return r;
		} catch (Exception e) {
			return null;
		}
	}
}
