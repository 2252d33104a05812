package com.velvaro.news.entity.result;

import com.velvaro.news.entity.AccountEntity;

import org.json.JSONObject;

/** The answer of a login, register or bind call: the account on success (code 0), 1007 when a third-party account must be bound first. */
public class LoginResult extends ApiResult {
	public AccountEntity account;
	/** The same account as account. */
	public AccountEntity data;
	/** A free nickname the server offers when the chosen one is taken (code 1006). */
	public String suggestedNickname;

	public static LoginResult parseLogin(String json) {
		try {
			return read(json);
		} catch (org.json.JSONException e) {
			return new LoginResult();
		}
	}

	private static LoginResult read(String json) throws org.json.JSONException {
		LoginResult r = new LoginResult();
		ApiResult common = parse(json);
		if (common == null) return r;
		r.code = common.code;
		r.msg = r.message = common.msg;
		r.success = common.success;
		JSONObject d = new JSONObject(json).optJSONObject("data");
		if (d != null) r.suggestedNickname = d.optString("suggested_nickname", null);
		if (d != null && d.optString("uid").length() > 0) {
			AccountEntity a = new AccountEntity();
			a.uid = d.optString("uid");
			a.token = d.optString("token");
			a.username = d.optString("username");
			a.email = d.optString("email");
			a.mobile = d.optString("moblie");
			a.avatar = d.optString("avatar");
			r.account = r.data = a;
		}
		return r;
	}
}
