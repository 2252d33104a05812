package com.velvaro.news.data;

import com.velvaro.news.config.Urls;
import com.velvaro.news.entity.response.NewsListResponse3;
import com.velvaro.news.network.ZenmeNixRequest;

/** The hot news (hot_news/index.json of the data host). Blocking: call it off the main thread. */
public class NewsDataSource {
	public static NewsListResponse3 getHotNews() {
		return NewsListResponse3.parse(ZenmeNixRequest.getDataByUrl(Urls.SERVER_URL_APP_NEW + "/hot_news/index.json").json);
	}
}
