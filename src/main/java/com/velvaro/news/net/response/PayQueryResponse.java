package com.velvaro.news.net.response;

import org.json.JSONObject;

/** An order's payment state: status "SUCCESS" when paid. */
public class PayQueryResponse {
	public int code = -1;
	public String message = "";
	public String status = "";

	public static PayQueryResponse parse(String json) {
		PayQueryResponse r = new PayQueryResponse();
		try {
			JSONObject o = new JSONObject(json);
			r.code = o.optInt("code", -1);
			r.message = o.optString("msg", "");
			JSONObject data = o.optJSONObject("data");
			if (data != null) r.status = data.optString("status");
		} catch (Exception e) {
			r.code = -1;
		}
		return r;
	}
}
