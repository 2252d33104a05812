package com.velvaro.news.view;

import android.app.AlertDialog;
import android.content.Context;

/** A titled message with a cancel and a confirm button; a button whose text is null is not shown. */
public class MessageDialog extends AlertDialog {
	private MessageDialogListener listener;

	public MessageDialog(Context context, String title, String message, String cancelText, String confirmText) {
		super(context);
		setTitle(title);
		setMessage(message);
		setButtons(cancelText, confirmText);
	}

	public void setButtons(String cancelText, String confirmText) {
		if (cancelText != null) setButton(BUTTON_NEGATIVE, cancelText, (d, w) -> {
			if (listener != null) listener.onCancel();
		});
		if (confirmText != null) setButton(BUTTON_POSITIVE, confirmText, (d, w) -> {
			if (listener != null) listener.onConfirm();
		});
	}

	public void setListener(MessageDialogListener listener) {
		this.listener = listener;
	}
}
