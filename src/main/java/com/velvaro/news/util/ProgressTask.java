/*
 * Lets subclasses run work in the background while a ProgressDialog is up. onPreExecute shows the
 * dialog with the given options, the subclass's doInBackground does the work, and onPostExecute
 * dismisses it. Subclasses overriding onPostExecute must call super, or the dialog stays open.
 */
package com.velvaro.news.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;

/** A background task that shows a progress dialog while it runs (cancelling the dialog cancels the task). */
public abstract class ProgressTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
	protected final Activity activityContext;
	private final DialogInterface.OnCancelListener cancelListener;
	private final boolean cancelable, cancelOnTouchOutside, showDialog;
	private final String message;
	private ProgressDialog dialog;

	public ProgressTask(Activity activity, DialogInterface.OnCancelListener cancelListener, boolean cancelable,
			boolean cancelOnTouchOutside, boolean showDialog, String message) {
		this.activityContext = activity;
		this.cancelListener = cancelListener;
		this.cancelable = cancelable;
		this.cancelOnTouchOutside = cancelOnTouchOutside;
		this.showDialog = showDialog;
		this.message = message;
	}

	@Override
	protected void onPreExecute() {
		// No dialog is shown when none is asked for or the activity is finishing; dialog then
		// stays null, which onPostExecute checks.
		if (!showDialog || activityContext.isFinishing()) return;
		dialog = new ProgressDialog(activityContext);
		dialog.setMessage(message == null ? "请稍候..." : message);
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
		// Cancelling the dialog cancels the task with interruption before the caller's listener
		// runs, and AsyncTask then calls onCancelled instead of onPostExecute.
		dialog.setOnCancelListener(d -> {
			cancel(true);
			if (cancelListener != null) cancelListener.onCancel(d);
		});
		dialog.show();
	}

	@Override
	protected void onPostExecute(Result result) {
		if (dialog != null && dialog.isShowing()) dialog.dismiss();
		dialog = null;
	}
}
