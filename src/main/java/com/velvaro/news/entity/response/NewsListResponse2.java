/*
 * Parses an answer whose data is either an array of paid news or an object of purchase lists by
 * product. The array form fills newsList. The object form fills the four record lists through a
 * helper. With neither form every list stays null. Malformed JSON or an entry that is not an
 * object sets code -1.
 */
package com.velvaro.news.entity.response;

import com.velvaro.news.db.bean.MyChargeNewsBean;
import com.velvaro.news.db.bean.NewsItemBean;
import com.velvaro.news.entity.result.ApiResult;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The reader's paid news (newsList) or purchases by product (the record lists; null when the answer has none). */
public class NewsListResponse2 extends ApiResult {
	public List<Object> newsList;
	public ArrayList<Object> weeklyRecords, chargeNewsRecords, wsxxbgRecords, dgmtjwRecords;

	public static NewsListResponse2 parse(String json) {
		NewsListResponse2 r = new NewsListResponse2();
		try {
			JSONObject o = new JSONObject(json);
			r.code = o.optInt("code", -1);
			r.msg = r.message = o.optString("msg", "");
			// Both reads of data are taken up front. At most one of them is non-null, since data
			// cannot be both an array and an object.
			JSONArray news = o.optJSONArray("data");
			JSONObject records = o.optJSONObject("data");
			if (news != null) {
				r.newsList = new ArrayList<Object>();
				for (int i = 0; i < news.length(); i++) {
					JSONObject n = news.getJSONObject(i);
					NewsItemBean item = new NewsItemBean();
					item.id = n.optString("id");
					item.title = n.optString("title");
					item.article_type = n.optInt("article_type");
					item.web_url = n.optString("web_url");
					r.newsList.add(item);
				}
			} else if (records != null) {
				r.weeklyRecords = records(records.optJSONArray("weekly"));
				r.chargeNewsRecords = records(records.optJSONArray("charge_news"));
				r.wsxxbgRecords = records(records.optJSONArray("wsxxbg"));
				r.dgmtjwRecords = records(records.optJSONArray("dgmtjw"));
			}
		} catch (Exception e) {
			r.code = -1;
		}
		return r;
	}

	/**
	 * A missing key gives null, while an empty array gives an empty list. Each record keeps only
	 * id, title and time, with time 0 when it is absent.
	 */
	private static ArrayList<Object> records(JSONArray list) throws Exception {
		if (list == null) return null;
		ArrayList<Object> records = new ArrayList<Object>();
		for (int i = 0; i < list.length(); i++) {
			JSONObject o = list.getJSONObject(i);
			MyChargeNewsBean record = new MyChargeNewsBean();
			record.id = o.optString("id");
			record.title = o.optString("title");
			record.time = o.optLong("time");
			records.add(record);
		}
		return records;
	}
}
