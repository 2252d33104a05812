package com.velvaro.news.api;

import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.entity.model.NewsPage;
import com.velvaro.news.entity.response.NewsListResponse2;
import com.velvaro.news.network.ZenmeNixRequest;

/** The signed-in reader's purchases and news by tag (mapiv4 api_user). Blocking: call them off the main thread. */
public class NewsApi {
	/** The paid news the reader bought. */
	public static NewsListResponse2 getChargeNews() {
		return NewsListResponse2.parse(ZenmeNixRequest.account("charge_news", "uid", ZenmeNixApplication.getUid(),
				"token", ZenmeNixApplication.getUserToken()).json);
	}

	/** The reader's purchases by product: weekly, paid news and the two reports. */
	public static NewsListResponse2 getPurchaseRecords() {
		return NewsListResponse2.parse(ZenmeNixRequest.account("purchase_records", "uid", ZenmeNixApplication.getUid(),
				"token", ZenmeNixApplication.getUserToken()).json);
	}

	/** The tag's news from the cursor ("" for the first page). */
	public static NewsPage getTagNews(String cursor, String tag, int page) {
		return NewsPage.parse(ZenmeNixRequest.account("tag_news", "uid", ZenmeNixApplication.getUid(), "tag", tag,
				"page", page, "cursor", cursor).json);
	}
}
