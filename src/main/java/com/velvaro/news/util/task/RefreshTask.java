/*
 * Runs the power call off the main thread under a cancelable "正在同步..." dialog and writes the read
 * and weekly flags into ZenmeNixApplication's static fields. It then posts SYNC_POWER_COMPLETE on
 * the main thread, so readers of those fields see the new values.
 */
package com.velvaro.news.util.task;

import android.app.Activity;

import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.events.PowerEvent;
import com.velvaro.news.network.ZenmeNixRequest;
import com.velvaro.news.util.ProgressTask;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;

/** Reads the signed-in reader's purchases (powers) from the server, then posts PowerEvent "同步权限完成". */
public class RefreshTask extends ProgressTask<Void, Void, Void> {
	public RefreshTask(Activity activity, boolean showProgressDialog) {
		super(activity, null, true, false, showProgressDialog, "正在同步...");
	}

	@Override
	protected Void doInBackground(Void... voids) {
		JSONObject data = null;
		try {
			data = new JSONObject(ZenmeNixRequest.getPower(ZenmeNixApplication.getUid(),
					ZenmeNixApplication.getUserToken()).json).optJSONObject("data");
		} catch (Exception ignored) {
		}
		// A failed call or an answer without data still runs the assignments below, so every flag
		// is reset to false rather than kept from before.
		if (data == null) data = new JSONObject();
		ZenmeNixApplication.hasReadPermission = data.optBoolean("read");
		ZenmeNixApplication.weeklySubscribed = data.optBoolean("weekly");
		ZenmeNixApplication.weeklyPurchased = data.optBoolean("weekly_purchased");
		// Either a subscription or a purchase grants access: true and false give true.
		ZenmeNixApplication.hasWeeklyAccess = ZenmeNixApplication.weeklySubscribed || ZenmeNixApplication.weeklyPurchased;
		return null;
	}

	@Override
	protected void onPostExecute(Void v) {
		super.onPostExecute(v);
		PowerEvent event = new PowerEvent();
		event.action = PowerEvent.SYNC_POWER_COMPLETE;
		EventBus.getDefault().post(event);
	}
}
