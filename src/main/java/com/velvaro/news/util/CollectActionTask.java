/*
 * A worker thread sends the collect call with the bean's article_id and action, then reports the
 * outcome on the main looper. No answer or a non-zero code gives a toast; otherwise an
 * ArticleEvent carrying the same bean goes out on the default EventBus.
 */
package com.velvaro.news.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.db.bean.CollectBean;
import com.velvaro.news.entity.result.ApiResult;
import com.velvaro.news.events.ArticleEvent;
import com.velvaro.news.network.ZenmeNixRequest;
import com.velvaro.news.utils.ToastUtil;

import de.greenrobot.event.EventBus;

/** Collects an article (action 0) or removes it from the collection (action 1); then ArticleEvent ACTION_COLLECT. */
public class CollectActionTask extends Thread {
	private final Context context;
	private final CollectBean collect;

	public CollectActionTask(Context context, CollectBean collect) {
		this.context = context;
		this.collect = collect;
	}

	@Override
	public void run() {
		final ApiResult result = ApiResult.parse(ZenmeNixRequest.account("collect", "uid", ZenmeNixApplication.getUid(),
				"token", ZenmeNixApplication.getUserToken(), "article_id", collect.article_id, "action", collect.action).json);
		// The toast and the event post run on the main thread this way, not on this worker.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (result == null || result.code != 0) {
					ToastUtil.show(context, "操作失败，请重试");
					return;
				}
				ArticleEvent event = new ArticleEvent();
				event.action = ArticleEvent.ACTION_COLLECT;
				event.collect = collect;
				EventBus.getDefault().post(event);
			}
		});
	}
}
