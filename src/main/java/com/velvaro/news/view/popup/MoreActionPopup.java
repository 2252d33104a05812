/*
 * Shows a one-item list dialog. Choosing the item marks all of the signed-in reader's messages
 * read on a new thread. Back on the main thread, it then either shows a failure toast or posts
 * MyMessageEvent with ACTION_SETREADFLAG_ALL_SUCCESS on the default EventBus. dismiss closes the
 * last dialog that was shown.
 */
package com.velvaro.news.view.popup;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.api.MessageApi;
import com.velvaro.news.events.MyMessageEvent;
import com.velvaro.news.utils.ToastUtil;

import de.greenrobot.event.EventBus;

/** The more-actions menu of my messages: mark all messages read (then MyMessageEvent ACTION_SETREADFLAG_ALL_SUCCESS). */
public class MoreActionPopup {
	private AlertDialog dialog;

	public void show(final Activity activity) {
		dialog = new AlertDialog.Builder(activity).setItems(new String[]{"全部标为已读"}, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface d, int which) {
				// The uid is read on the main thread before the worker starts, so the request uses
				// the reader who was signed in when the item was chosen.
				final String uid = ZenmeNixApplication.getUid();
				new Thread(new Runnable() {
					@Override
					public void run() {
						final boolean done = MessageApi.markAllRead(uid);
						// markAllRead runs on the worker thread, and its result is handed back to
						// the main looper because the toast and the EventBus subscribers expect
						// the UI thread.
						new Handler(Looper.getMainLooper()).post(new Runnable() {
							@Override
							public void run() {
								if (!done) {
									ToastUtil.show(activity, "标记已读失败");
									return;
								}
								MyMessageEvent event = new MyMessageEvent();
								event.action = MyMessageEvent.ACTION_SETREADFLAG_ALL_SUCCESS;
								EventBus.getDefault().post(event);
							}
						});
					}
				}).start();
			}
		}).show();
	}

	public void dismiss() {
		if (dialog != null) dialog.dismiss();
	}
}
