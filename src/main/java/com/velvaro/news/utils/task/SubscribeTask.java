/*
 * Runs one subscribe request off the main thread, then on the main thread either opens
 * WebPayActivity with the returned pay URL or shows a toast. doInBackground keeps the parsed
 * ApiResult in a field so that onPostExecute can take the toast text from it. A null or empty URL
 * is the only failure signal passed between the two methods.
 */
package com.velvaro.news.utils.task;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.activity.WebPayActivity;
import com.velvaro.news.entity.result.ApiResult;
import com.velvaro.news.network.ZenmeNixRequest;
import com.velvaro.news.utils.ToastUtil;

import org.json.JSONObject;

/** Subscribes the signed-in reader to a product ("" = the weekly): asks the server for its pay page and opens it. */
public class SubscribeTask extends AsyncTask<Void, Void, String> {
	private final Context context;
	private final String productCode;
	private ApiResult result;

	public SubscribeTask(Context context, String productCode) {
		this.context = context;
		this.productCode = productCode;
	}

	@Override
	protected String doInBackground(Void... voids) {
		String json = ZenmeNixRequest.account("subscribe", "uid", ZenmeNixApplication.getUid(),
				"token", ZenmeNixApplication.getUserToken(), "product_code", productCode).json;
		result = ApiResult.parse(json);
		// A missing result or any nonzero code ends here with null, so onPostExecute shows
		// result.msg, or the default text when msg is empty.
		if (result == null || result.code != 0) return null;
		try {
			JSONObject data = new JSONObject(json).optJSONObject("data");
			// optString yields "" when data has no pay_url; onPostExecute treats "" the same as
			// null.
			return data == null ? null : data.optString("pay_url");
		} catch (org.json.JSONException e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(String payUrl) {
		if (TextUtils.isEmpty(payUrl)) {
			ToastUtil.show(context, result == null || TextUtils.isEmpty(result.msg) ? "订阅失败,请稍后重试" : result.msg);
			return;
		}
		Intent intent = new Intent(context, WebPayActivity.class);
		intent.putExtra("pay_url", payUrl);
		// Starting an activity from a context that is not an Activity, such as the application,
		// needs FLAG_ACTIVITY_NEW_TASK.
		if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
