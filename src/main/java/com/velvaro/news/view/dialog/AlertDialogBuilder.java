package com.velvaro.news.view.dialog;

import android.app.AlertDialog;
import android.content.Context;

/** The program's alert dialogs (title, message, two buttons): the platform's builder. */
public class AlertDialogBuilder extends AlertDialog.Builder {
	public AlertDialogBuilder(Context context) {
		super(context);
	}
}
