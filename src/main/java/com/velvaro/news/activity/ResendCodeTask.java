/*
 * Resends a code to the stored account of the second find-password page in the background. On
 * success it counts one more try and restarts the page's countdown. On failure it makes the resend
 * button clickable again and shows the server message or a fallback. It reads and changes the
 * page's fields directly.
 */
package com.velvaro.news.activity;

import android.content.Context;
import android.text.TextUtils;

import com.velvaro.news.api.AccountApi;
import com.velvaro.news.entity.result.SendCodeResult;
import com.velvaro.news.util.ProgressTask;
import com.velvaro.news.utils.ToastUtil;

/** Sends the account a new code from the second find-password page and counts down again; a failure frees the button. */
class ResendCodeTask extends ProgressTask<Void, Void, SendCodeResult> {
	private final Context context;
	private final FindPasswordSecondActivity page;

	ResendCodeTask(Context context, FindPasswordSecondActivity page) {
		super(page, page.cancelListener, true, true, true, "发送中...");
		this.context = context;
		this.page = page;
	}

	@Override
	protected SendCodeResult doInBackground(Void... params) {
		// Uses the same kind "2" as the first request in SendCodeTask.
		return AccountApi.sendVerifyCode(page.account, "2");
	}

	@Override
	protected void onPostExecute(SendCodeResult result) {
		super.onPostExecute(result);
		// result is used without a null check, so sendVerifyCode must return an object even when
		// the request fails.
		if (result.code == 0) {
			page.retryCount++;
			ToastUtil.show(context, "发送成功");
			page.startCountdown();
		} else {
			page.resendButton.setClickable(true);
			ToastUtil.show(context, TextUtils.isEmpty(result.message) ? "发送验证码失败" : result.message);
		}
	}
}
