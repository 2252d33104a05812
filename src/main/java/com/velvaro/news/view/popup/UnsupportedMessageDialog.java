package com.velvaro.news.view.popup;

import android.app.Activity;
import android.app.AlertDialog;

/** Tells the reader that this version cannot open a message of this kind. */
public class UnsupportedMessageDialog {
	public static void show(Activity activity) {
		new AlertDialog.Builder(activity).setMessage("当前版本不支持此消息，请升级到最新版本")
				.setPositiveButton("知道了", null).show();
	}
}
