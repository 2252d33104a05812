package com.velvaro.news.view;

/** What a MessageDialog's buttons do. */
public interface MessageDialogListener {
	void onConfirm();

	void onCancel();
}
