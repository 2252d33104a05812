package com.velvaro.news.api;

import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.entity.model.NewsPage;
import com.velvaro.news.network.ZenmeNixRequest;

/** News by tag (mapiv4 api_user). Blocking: call it off the main thread. */
public class NewsApi2 {
	/** The tag's news from the cursor ("" for the first page). */
	public static NewsPage getTagNews(String cursor, String tag, int page) {
		return NewsPage.parse(ZenmeNixRequest.account("tag_news", "uid", ZenmeNixApplication.getUid(), "tag", tag,
				"page", page, "cursor", cursor).json);
	}
}
