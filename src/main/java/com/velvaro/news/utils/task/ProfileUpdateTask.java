/*
 * Posts a map of profile fields with the current uid and token on a background thread, then passes
 * the parsed reply to the callback on the main thread. The single-field constructor wraps its pair
 * in a new HashMap. The map constructor keeps a reference to the caller's map.
 */
package com.velvaro.news.utils.task;

import android.content.Context;
import android.os.AsyncTask;

import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.entity.result.ApiResult;
import com.velvaro.news.network.ZenmeNixRequest;

import java.util.HashMap;
import java.util.Map;

/** Sends changed profile fields of the signed-in reader to the server. */
public class ProfileUpdateTask extends AsyncTask<Void, Void, ApiResult> {
	private final Map<String, String> fields;
	private final LoadCallback callback;

	public ProfileUpdateTask(Context context, String key, String value, LoadCallback callback) {
		this(context, new HashMap<String, String>(), callback);
		fields.put(key, value);
	}

	public ProfileUpdateTask(Context context, Map<String, String> fields, LoadCallback callback) {
		this.fields = fields;
		this.callback = callback;
	}

	@Override
	protected ApiResult doInBackground(Void... voids) {
		// Uid and token are read when the background work runs, not when the task is built.
		return ApiResult.parse(ZenmeNixRequest.updateProfile(ZenmeNixApplication.getUid(),
				ZenmeNixApplication.getUserToken(), fields).json);
	}

	@Override
	protected void onPostExecute(ApiResult result) {
		// With no callback the result is dropped. The result may be null, as LoadCallback allows.
		if (callback != null) callback.onResult(result);
	}
}
