package com.velvaro.news.api;

import com.velvaro.news.config.DataManager;
import com.velvaro.news.config.Urls;
import com.velvaro.news.db.bean.WeeklyBean;
import com.velvaro.news.entity.response.WeeklyResult;
import com.velvaro.news.network.HttpResult;
import com.velvaro.news.network.ZenmeNixRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** The weekly shelf's issues (mappv4 weekly_list/PAGE.json, weekly_year/YEAR.json). Blocking: call them off the main thread. */
public class WeeklyApi {
	/**
	 * Page page of the issues, newest first, at nextPageUrl unless a refresh starts over. The years that have issues
	 * (which the page gives) are kept for the shelf's year list.
	 */
	public static WeeklyResult getWeeklies(int page, String nextPageUrl, boolean refresh) {
		String url = !refresh && nextPageUrl != null && !nextPageUrl.isEmpty() ? nextPageUrl
				: Urls.SERVER_URL_APP_NEW + "/weekly_list/" + page + ".json";
		return parse(ZenmeNixRequest.getDataByUrl(url));
	}

	/** The issues of one year. */
	public static WeeklyResult getYearWeeklies(int year) {
		return parse(ZenmeNixRequest.getDataByUrl(Urls.SERVER_URL_APP_NEW + "/weekly_year/" + year + ".json"));
	}

	private static WeeklyResult parse(HttpResult answer) {
		WeeklyResult result = new WeeklyResult();
		result.status = answer.status ? answer.code : -1;
		result.msg = answer.msg;
		if (result.status != 0) return result;
		try {
			JSONObject data = new JSONObject(answer.json).getJSONObject("data");
			result.nextPageUrl = data.optString("next_url", null);
			JSONArray years = data.optJSONArray("years");
			if (years != null) DataManager.getInstance().saveYears(years.join("#").replace("\"", ""));
			result.data = new ArrayList<WeeklyBean>();
			JSONArray list = data.getJSONArray("list");
			for (int i = 0; i < list.length(); i++) {
				JSONObject issue = list.getJSONObject(i);
				WeeklyBean weekly = new WeeklyBean(issue.optString("id"), issue.optString("image_url"), issue.optString("pub_date"), 0);
				weekly.image_big_url = issue.optString("image_big_url");
				weekly.year = issue.optInt("year");
				result.data.add(weekly);
			}
		} catch (org.json.JSONException e) {
			result.status = -1;
		}
		return result;
	}
}
