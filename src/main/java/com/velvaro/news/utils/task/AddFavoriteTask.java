/*
 * Both calls go to the account endpoint. fetchMusicCollects is a blocking static read of the
 * reader's collected pieces. run posts a favorite request and hands the outcome to the main looper
 * for a toast and, on success, an event carrying the request. Start the task with start(); calling
 * run() directly makes the network call on the caller's thread.
 */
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

	/** The reader's collected music pieces, page by page. Blocking: call it off the main thread. */
	public static com.velvaro.news.response.result.music.MusicResult fetchMusicCollects(String uid, int page) {
		com.velvaro.news.network.HttpResult http = ZenmeNixRequest.account("favorites", "uid", uid, "page", page);
		com.velvaro.news.response.result.music.MusicResult r = new com.velvaro.news.response.result.music.MusicResult();
		// The HTTP code and message are copied before parsing, so a failed call still reports
		// them; msg and message carry the same text.
		r.code = http.code;
		r.msg = r.message = http.msg;
		try {
			org.json.JSONArray rows = new org.json.JSONObject(http.json).getJSONArray("data");
			for (int i = 0; i < rows.length(); i++) {
				com.velvaro.news.entity.music.RecommendItem item = new com.velvaro.news.entity.music.RecommendItem();
				// A row without id gets -1; a row without title or url gets the empty string that
				// optString returns.
				item.id = rows.getJSONObject(i).optInt("id", -1);
				item.title = rows.getJSONObject(i).optString("title");
				item.url = rows.getJSONObject(i).optString("url");
				r.list.add(item);
			}
		} catch (Exception e) {
			// A body that does not parse, or has no data array, turns a success code into -1.
			// Items read before the failure are kept, and an error code from the server stays as
			// it was.
			if (r.code == 0) r.code = -1;
		}
		return r;
	}

	@Override
	public void run() {
		// request.code is sent as the token parameter. ApiResult.parse may yield null, which the
		// main-thread block handles.
		final ApiResult result = ApiResult.parse(ZenmeNixRequest.account("favorite", "uid", request.uid, "token", request.code,
				"type", request.type, "action", request.action, "article_id", request.articleId, "music_id", request.musicId).json);
		// The toast and the event go through the main looper, so subscribers run on the main
		// thread, where views can be touched.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (result == null || result.code != 0) {
					// A null result or an empty message shows the default failure text.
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
