package com.velvaro.news.entity.result;

/** The answer of a request for a verification code (code 0: the code was sent). */
public class SendCodeResult extends ApiResult {
	public static SendCodeResult parseSend(String json) {
		SendCodeResult r = new SendCodeResult();
		ApiResult common = parse(json);
		if (common != null) {
			r.code = common.code;
			r.msg = r.message = common.msg;
			r.success = common.success;
		}
		return r;
	}
}
