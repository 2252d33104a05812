package com.velvaro.news.api;

import com.velvaro.news.config.SharedSysconfigUtil;
import com.velvaro.news.entity.response.NewsListResponse;
import com.velvaro.news.network.ZenmeNixRequest;

/** A channel's news pages (mappv4 channel/ID_PAGE.json, or the URL that the channel or the last page gave). Blocking: call it off the main thread. */
public class ChannelNewsFetcher {
	/**
	 * Page page of the channel, at pageKey when it is one. The first page, and a reload the reader asked for, mark the
	 * channel refreshed now, which the pages' 20-minute refresh reads.
	 */
	public static NewsListResponse fetchNews(String channelId, int page, String pageKey, boolean reload) {
		if (page == 1 || reload) {
			SharedSysconfigUtil.getInstance().saveChannelRefreshTime(channelId, System.currentTimeMillis());
		}
		return NewsListResponse.parse(ZenmeNixRequest.getAllthItemRequest(channelId, page, pageKey).json);
	}
}
