/*
 * Parses a news answer in either of two forms. When data is an array, it is a channel's plain
 * list. When data is an object, it carries the carousel, the list, the next URL and an optional
 * topic. One helper fills both lists from arrays of rows, so carousel and list items get the same
 * fields. Malformed JSON or a row that is not an object sets code -1 and keeps items already read.
 */
package com.velvaro.news.entity.response;

import com.velvaro.news.db.bean.AdBean;
import com.velvaro.news.db.bean.NewsItemBean;
import com.velvaro.news.entity.result.ApiResult;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A news page with its header: the carousel's news, the list's news, the ads, the next page's URL and (on a topic's page)
 * the topic. A channel's plain page is its list of news alone.
 */
public class NewsListResponse extends ApiResult {
	public List<AdBean> ads = new ArrayList<AdBean>();
	public List<NewsItemBean> rollItems = new ArrayList<NewsItemBean>();
	public List<NewsItemBean> newsList = new ArrayList<NewsItemBean>();
	public TopicInfo topic;
	/** The next page's URL; null when the page names none. */
	public String nextUrl;

	public static NewsListResponse parse(String json) {
		NewsListResponse r = new NewsListResponse();
		try {
			JSONObject o = new JSONObject(json);
			r.code = o.optInt("code", -1);
			r.msg = r.message = o.optString("msg", "");
			// A bare array is a channel's plain page: it fills newsList only and skips every
			// header field.
			if (o.opt("data") instanceof JSONArray) {
				news(o.getJSONArray("data"), r.newsList);
				return r;
			}
			JSONObject data = o.optJSONObject("data");
			// An answer with no data object keeps the server's code and empty lists. This also
			// covers data that is neither an array nor an object.
			if (data == null) {
				return r;
			}
			// The null fallback leaves nextUrl null when next_url is absent.
			r.nextUrl = data.optString("next_url", null);
			news(data.optJSONArray("roll"), r.rollItems);
			news(data.optJSONArray("list"), r.newsList);
			JSONObject t = data.optJSONObject("topic");
			if (t != null) {
				r.topic = new TopicInfo();
				r.topic.id = t.optString("id");
				r.topic.title = t.optString("title");
				r.topic.subTitle = t.optString("sub_title");
				r.topic.summary = t.optString("summary");
				r.topic.content = t.optString("content");
				r.topic.imageUrl = t.optString("image");
				r.topic.thumbnail = t.optString("thumbnail");
				r.topic.url = t.optString("url");
			}
		} catch (Exception e) {
			r.code = -1;
		}
		return r;
	}

	private static void news(JSONArray rows, List<NewsItemBean> into) throws Exception {
		// A null array adds nothing, so a missing roll or list leaves that list empty. A row that
		// is not an object throws and ends the whole parse.
		for (int i = 0; rows != null && i < rows.length(); i++) {
			JSONObject n = rows.getJSONObject(i);
			NewsItemBean item = new NewsItemBean();
			item.id = n.optString("id");
			item.title = n.optString("title");
			item.summary = n.optString("summary");
			item.article_type = n.optInt("article_type");
			item.web_url = n.optString("web_url");
			item.pics = n.optString("picture_url");
			item.category_id = n.optString("category_id");
			item.category_name = n.optString("category_name");
			item.video_url = n.optString("video_url");
			into.add(item);
		}
	}
}
