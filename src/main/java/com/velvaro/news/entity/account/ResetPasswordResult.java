package com.velvaro.news.entity.account;

import com.velvaro.news.entity.result.ApiResult;

/** The answer of a password reset (code 0: the new password is set). */
public class ResetPasswordResult extends ApiResult {
	public static ResetPasswordResult parseReset(String json) {
		ResetPasswordResult r = new ResetPasswordResult();
		ApiResult common = parse(json);
		if (common != null) {
			r.code = common.code;
			r.msg = r.message = common.msg;
			r.success = common.success;
		}
		return r;
	}
}
