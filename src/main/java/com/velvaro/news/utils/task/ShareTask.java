package com.velvaro.news.utils.task;

import android.content.Context;

import com.velvaro.news.utils.ShareNewsTask;

/**
 * A share that a page starts for a platform the reader picked on it: the image is fetched and the one-key share
 * opens as ShareNewsTask does (its panel lists that platform among the others).
 */
public class ShareTask extends ShareNewsTask {
	public final String platform;

	public ShareTask(Context context, String title, String summary, String shareTitle, String shareSummary,
			String imageUrl, String url, String sourceId, String appId, boolean isVideo, String logoUrl, String platform) {
		super(context, title, summary, shareTitle, shareSummary, imageUrl, url, sourceId, appId, isVideo, logoUrl);
		this.platform = platform;
	}

	/** A music piece (app 121) by its id. */
	public ShareTask(Context context, String sourceId, String platform) {
		this(context, "", "", "", "", "", "", sourceId, "121", false, null, platform);
	}
}
