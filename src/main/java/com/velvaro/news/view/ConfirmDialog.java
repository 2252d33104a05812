/*
 * Builds an AlertDialog with a title, a message and two buttons whose clicks are forwarded to an
 * optional ConfirmListener.
 */
package com.velvaro.news.view;

import android.app.AlertDialog;
import android.content.Context;

/** A question with a confirm and a cancel button (null texts: "确定" and "取消"). */
public class ConfirmDialog extends AlertDialog {
	public interface ConfirmListener {
		void onConfirm();

		void onCancel();
	}

	private ConfirmListener listener;

	public ConfirmDialog(Context context, String confirmText, String cancelText, String title, String message) {
		super(context);
		setTitle(title);
		setMessage(message);
		// The listener is read at click time, so setConfirmListener may be called after the
		// constructor; with none set, a click only closes the dialog.
		setButton(BUTTON_POSITIVE, confirmText == null ? "确定" : confirmText, (d, w) -> {
			if (listener != null) listener.onConfirm();
		});
		setButton(BUTTON_NEGATIVE, cancelText == null ? "取消" : cancelText, (d, w) -> {
			if (listener != null) listener.onCancel();
		});
	}

	public void setConfirmListener(ConfirmListener listener) {
		this.listener = listener;
	}
}
