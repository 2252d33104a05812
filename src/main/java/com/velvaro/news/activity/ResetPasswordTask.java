/*
 * Captures the code and new password when the task is built, then sends them with the page's
 * account in the background. On success it posts an AccountEvent carrying the account and the new
 * password on the default EventBus, then closes the page. On failure the page stays open and shows
 * the server message or a fallback toast.
 */
package com.velvaro.news.activity;

import android.content.Context;
import android.text.TextUtils;

import com.velvaro.news.api.ResetPasswordApi;
import com.velvaro.news.entity.account.ResetPasswordResult;
import com.velvaro.news.events.AccountEvent;
import com.velvaro.news.util.ProgressTask;
import com.velvaro.news.utils.ToastUtil;

import de.greenrobot.event.EventBus;

/** Sets the new password of the second find-password page, checked by the code that was sent; closes the page when done. */
class ResetPasswordTask extends ProgressTask<Void, Void, ResetPasswordResult> {
	private final Context context;
	private final FindPasswordSecondActivity page;
	private final String code, password;

	ResetPasswordTask(Context context, FindPasswordSecondActivity page) {
		super(page, page.cancelListener, true, true, true, "提交中...");
		this.context = context;
		this.page = page;
		// Both values are trimmed and captured here on the UI thread, so edits made after the task
		// starts don't change what is sent.
		code = page.accountInput.getText().toString().trim();
		password = page.passwordInput.getText().toString().trim();
	}

	@Override
	protected ResetPasswordResult doInBackground(Void... params) {
		return ResetPasswordApi.resetPassword(page.account, code, password);
	}

	@Override
	protected void onPostExecute(ResetPasswordResult result) {
		super.onPostExecute(result);
		if (result.code == 0) {
			ToastUtil.show(context, "重置密码成功");
			AccountEvent event = new AccountEvent();
			// Subscribers tell this event apart by its action text; the new password travels in
			// pwd alongside the account.
			event.action = "修改密码成功";
			event.account = page.account;
			event.pwd = password;
			EventBus.getDefault().post(event);
			page.finish();
		} else {
			ToastUtil.show(context, TextUtils.isEmpty(result.message) ? "重置密码失败" : result.message);
		}
	}
}
