/*
 * Reads a hot-news answer whose data is an array of news into list, taking each item's id, title,
 * summary, type and web URL. A missing array leaves the list empty with the server's code.
 * Malformed JSON or an entry that is not an object sets code -1.
 */
package com.velvaro.news.entity.response;

import com.velvaro.news.db.bean.NewsItemBean;
import com.velvaro.news.entity.result.ApiResult;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A list of news, as the hot-news list gives it. */
public class NewsListResponse3 extends ApiResult {
	public List<NewsItemBean> list = new ArrayList<NewsItemBean>();

	public static NewsListResponse3 parse(String json) {
		NewsListResponse3 r = new NewsListResponse3();
		try {
			JSONObject o = new JSONObject(json);
			r.code = o.optInt("code", -1);
			r.msg = r.message = o.optString("msg", "");
			JSONArray data = o.optJSONArray("data");
			// The null check sits in the loop condition, so a missing data array simply skips the
			// loop.
			for (int i = 0; data != null && i < data.length(); i++) {
				JSONObject n = data.getJSONObject(i);
				NewsItemBean item = new NewsItemBean();
				item.id = n.optString("id");
				item.title = n.optString("title");
				item.summary = n.optString("summary");
				item.article_type = n.optInt("article_type");
				item.web_url = n.optString("web_url");
				r.list.add(item);
			}
		} catch (Exception e) {
			r.code = -1;
		}
		return r;
	}
}
