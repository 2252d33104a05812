package com.velvaro.news.fetcher;

import com.velvaro.news.entity.response.NewsListResponse;
import com.velvaro.news.network.ZenmeNixRequest;

/** A news page at a URL of the data host. Blocking: call it off the main thread. */
public class NewsListFetcher {
	public static NewsListResponse fetchByUrl(String url) {
		return NewsListResponse.parse(ZenmeNixRequest.getDataByUrl(url).json);
	}
}
