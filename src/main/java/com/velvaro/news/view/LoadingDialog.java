package com.velvaro.news.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/** A small dialog with a spinning progress bar while something loads. */
public class LoadingDialog extends Dialog {
	public LoadingDialog(Context context) {
		super(context);
		setContentView(new ProgressBar(context));
		setCanceledOnTouchOutside(false);
	}

	public void showLoading() {
		if (!isShowing()) show();
	}

	public void hideLoading() {
		if (isShowing()) dismiss();
	}
}
