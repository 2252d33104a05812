package com.velvaro.news.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.velvaro.news.activity.LoginActivity;

/** Dialogs of the older program that several pages show. */
public class DialogHelper {
	/** Asks a reader who is not signed in to sign in; "登录" opens the login page. */
	public static void showLoginDialog(final Activity activity) {
		if (activity == null || activity.isFinishing()) return;
		new AlertDialog.Builder(activity)
				.setMessage("该功能需要登录后使用，是否登录？")
				.setPositiveButton("登录", (dialog, which) -> activity.startActivity(new Intent(activity, LoginActivity.class)))
				.setNegativeButton("取消", null)
				.show();
	}
}
