/*
 * run checks for a signed-in uid, then calls the server on a background thread. On code 0 it
 * rewrites the local attention row. Back on the main thread it sets attention_flag, shows a toast
 * and posts the event. The bean changes only after the server reports success.
 */
package com.velvaro.news.utils;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.api.AttentionApi;
import com.velvaro.news.db.DbHelper;
import com.velvaro.news.db.bean.AttentionBean;
import com.velvaro.news.entity.result.ApiResult;
import com.velvaro.news.events.ArticleEvent;
import com.velvaro.news.view.dialog.DialogHelper;

import de.greenrobot.event.EventBus;

/**
 * Follows a tag or an author, or stops following it, for the signed-in reader: the server, then the local attention
 * table, then ArticleEvent ACTION_ATTENTION with the bean's new attention_flag.
 */
public class AttentionCanceller {
	private final Context context;
	private final AttentionBean attention;

	public AttentionCanceller(Context context, AttentionBean attention) {
		this.context = context;
		this.attention = attention;
	}

	/** Stops following. */
	public void cancel() {
		run(false);
	}

	/** Follows, or stops following when it is followed. */
	public void submit() {
		run(!attention.attention_flag);
	}

	private void run(final boolean follow) {
		// Without a uid nothing is sent. The login dialog appears only when the context is an
		// Activity; otherwise the call returns without any message.
		if (TextUtils.isEmpty(ZenmeNixApplication.getUid())) {
			if (context instanceof Activity) DialogHelper.showLoginDialog((Activity) context);
			return;
		}
		// Uid and token are read on the calling thread, so the request uses the credentials
		// current at the time of the call.
		final String uid = ZenmeNixApplication.getUid();
		final String token = ZenmeNixApplication.getUserToken();
		new AsyncTask<Void, Void, ApiResult>() {
			@Override
			protected ApiResult doInBackground(Void... params) {
				ApiResult result = AttentionApi.follow(uid, token, attention, follow);
				if (result.code == 0) {
					DbHelper<AttentionBean> table = new DbHelper<AttentionBean>(AttentionBean.class);
					// attention_type 0 means a tag, keyed by tag; any other type is keyed by
					// author_id. The old row is deleted in both directions, and only a follow
					// writes the bean back.
					String key = attention.attention_type == 0 ? "tag" : "author_id";
					table.delete(key, attention.attention_type == 0 ? attention.tag : attention.author_id);
					if (follow) table.createOrUpdate(attention);
				}
				return result;
			}

			@Override
			protected void onPostExecute(ApiResult result) {
				if (result.code != 0) {
					ToastUtil.show(context, TextUtils.isEmpty(result.msg) ? "操作失败，请重试" : result.msg);
					return;
				}
				// The flag changes only on success. After a failed call the bean stays as it was,
				// so submit's toggle retries in the same direction.
				attention.attention_flag = follow;
				ToastUtil.show(context, follow ? "关注成功" : "已取消关注");
				ArticleEvent event = new ArticleEvent();
				event.action = ArticleEvent.ACTION_ATTENTION;
				event.attention = attention;
				EventBus.getDefault().post(event);
			}
		}.execute();
	}
}
