/*
 * Loads one weekly issue by id from the data host and builds a WeeklyResult holding the issue as a
 * WeeklyBean and its news as NewsItemBeans.
 */
package com.velvaro.news.data;

import com.velvaro.news.config.Urls;
import com.velvaro.news.db.bean.NewsItemBean;
import com.velvaro.news.db.bean.WeeklyBean;
import com.velvaro.news.entity.response.WeeklyResult;
import com.velvaro.news.network.HttpResult;
import com.velvaro.news.network.ZenmeNixRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** The weekly issues of the data host (mappv4: weekly/ID.json). Blocks: call it off the main thread. */
public class WeeklyRepository {
	public static WeeklyResult getWeekly(String weeklyId) {
		WeeklyResult result = new WeeklyResult();
		HttpResult answer = ZenmeNixRequest.getDataByUrl(Urls.SERVER_URL_APP_NEW + "/weekly/" + weeklyId + ".json");
		// A failed transfer becomes -1 so it cannot pass as the success code 0.
		result.status = answer.status ? answer.code : -1;
		result.msg = answer.msg;
		// On any non-zero status, weekly and newsList are left unset, so callers check status
		// before reading them.
		if (result.status != 0) return result;
		try {
			JSONObject data = new JSONObject(answer.json).getJSONObject("data");
			JSONObject issue = data.getJSONObject("weekly");
			result.weekly = new WeeklyBean(issue.optString("id"), issue.optString("image_url"), issue.optString("pub_date"), 0);
			result.weekly.image_big_url = issue.optString("image_big_url");
			result.weekly.year = issue.optInt("year");
			result.newsList = new ArrayList<NewsItemBean>();
			// A missing news array yields an empty list, not a failure; a missing data or weekly
			// object, or a news entry that is not an object, throws.
			JSONArray news = data.optJSONArray("news");
			for (int i = 0; news != null && i < news.length(); i++) {
				JSONObject item = news.getJSONObject(i);
				NewsItemBean bean = new NewsItemBean();
				bean.id = item.optString("id");
				bean.title = item.optString("title");
				bean.summary = item.optString("summary");
				bean.article_type = item.optInt("article_type");
				bean.web_url = item.optString("web_url");
				result.newsList.add(bean);
			}
		} catch (org.json.JSONException e) {
			// The weekly may already be set here, so status, not the fields, tells whether the
			// result is usable.
			result.status = -1;
		}
		return result;
	}
}
