package com.velvaro.news.api;

import com.velvaro.news.entity.response.NewsListResponse;
import com.velvaro.news.network.ZenmeNixRequest;

/** A topic's page (topic/ID.json of the data host). Blocking: call it off the main thread. */
public class TopicDetailApi {
	public static NewsListResponse request(String topicId) {
		return NewsListResponse.parse(ZenmeNixRequest.getTopicRequest(topicId).json);
	}
}
