package com.velvaro.news.utils.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.velvaro.news.entity.music.FavoriteRequest;
import com.velvaro.news.entity.result.ApiResult;
import com.velvaro.news.events.ArticleEvent;
import com.velvaro.news.network.ZenmeNixRequest;
import com.velvaro.news.utils.ToastUtil;

import de.greenrobot.event.EventBus;

/** Adds a music piece or an article to the reader's collection; then ArticleEvent ACTION_COLLECT_MUSIC. */
public class AddFavoriteTask extends Thread {
	private final Context context;
	private final FavoriteRequest request;

	public AddFavoriteTask(Context context, FavoriteRequest request) {
		this.context = context;
		this.request = request;
	}

	@Override
	public void run() {
		final ApiResult result = ApiResult.parse(ZenmeNixRequest.account("favorite", "uid", request.uid, "token", request.code,
				"type", request.type, "action", request.action, "article_id", request.articleId, "music_id", request.musicId).json);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (result == null || result.code != 0) {
					ToastUtil.show(context, result == null || result.msg.isEmpty() ? "收藏失败，请重试" : result.msg);
					return;
				}
				ToastUtil.show(context, "收藏成功");
				ArticleEvent event = new ArticleEvent();
				event.action = ArticleEvent.ACTION_COLLECT_MUSIC;
				event.musicCollectEntity = request;
				EventBus.getDefault().post(event);
			}
		});
	}
}
