/*
 * Turns a tag-news answer into a NewsPage. The code and text come from the top level, then the
 * cursor, the follow flag and the items come from data. Any parse failure sets code to -1 and
 * keeps the items already added.
 */
package com.velvaro.news.entity.model;

import com.velvaro.news.db.bean.NewsItemBean;
import com.velvaro.news.entity.result.ApiResult;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A page of a tag's news: the cursor of the next page ("" at the end) and whether the reader follows the tag. */
public class NewsPage extends ApiResult {
	public List<NewsItemBean> list = new ArrayList<NewsItemBean>();
	public String nextCursor = "";
	public boolean attentionFlag;

	public static NewsPage parse(String json) {
		NewsPage r = new NewsPage();
		try {
			JSONObject o = new JSONObject(json);
			r.code = o.optInt("code", -1);
			r.msg = r.message = o.optString("msg", "");
			// getJSONObject throws when data is missing or is not an object, so such an answer
			// ends with code -1 and an empty list.
			JSONObject data = o.getJSONObject("data");
			r.nextCursor = data.optString("next_cursor");
			r.attentionFlag = data.optBoolean("attention_flag");
			JSONArray news = data.getJSONArray("list");
			for (int i = 0; i < news.length(); i++) {
				JSONObject n = news.getJSONObject(i);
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
