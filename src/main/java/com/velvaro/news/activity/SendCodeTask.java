/*
 * Captures the trimmed account text, then asks the server in the background for a kind "2" code.
 * On success it opens FindPasswordSecondActivity with the account as the "account" extra. On
 * failure it shows the server message or a fallback toast and stays on the page.
 */
package com.velvaro.news.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.velvaro.news.api.AccountApi;
import com.velvaro.news.entity.result.SendCodeResult;
import com.velvaro.news.util.ProgressTask;
import com.velvaro.news.utils.ToastUtil;

/** Sends the account of the find-password page a code for a new password, then opens the page that takes it. */
class SendCodeTask extends ProgressTask<Void, Void, SendCodeResult> {
	private final Context context;
	private final FindPasswordFirstActivity page;
	private final String account;

	SendCodeTask(Context context, FindPasswordFirstActivity page) {
		super(page, page.cancelListener, true, true, true, "发送中...");
		this.context = context;
		this.page = page;
		// Captured on the UI thread, so the background call never touches the view; the same value
		// goes to the server and to the next page.
		account = page.accountInput.getText().toString().trim();
	}

	@Override
	protected SendCodeResult doInBackground(Void... params) {
		return AccountApi.sendVerifyCode(account, "2");
	}

	@Override
	protected void onPostExecute(SendCodeResult result) {
		super.onPostExecute(result);
		if (result.code == 0) {
			// This page doesn't finish, so it stays under the second one.
			page.startActivity(new Intent(context, FindPasswordSecondActivity.class).putExtra("account", account));
		} else {
			ToastUtil.show(context, TextUtils.isEmpty(result.message) ? "发送验证码失败" : result.message);
		}
	}
}
