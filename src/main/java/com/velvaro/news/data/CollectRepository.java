/*
 * Fetches one page of the reader's collected articles and copies each JSON row into a CollectBean,
 * carrying the server's code and message into the result.
 */
package com.velvaro.news.data;

import com.velvaro.news.db.bean.CollectBean;
import com.velvaro.news.network.HttpResult;
import com.velvaro.news.network.ZenmeNixRequest;
import com.velvaro.news.response.result.CollectResult;

import org.json.JSONArray;
import org.json.JSONObject;

/** The reader's collected articles (mapiv4 api_user). Blocking: call it off the main thread. */
public class CollectRepository {
	/** The page of collects older than lastCollectTime (0: the newest). */
	public static CollectResult fetchCollects(String uid, String token, long lastCollectTime) {
		HttpResult http = ZenmeNixRequest.account("collects", "uid", uid, "token", token, "collect_time", lastCollectTime);
		CollectResult r = new CollectResult();
		r.code = http.code;
		// Both message fields get the same text, so callers reading either one see it.
		r.msg = r.message = http.msg;
		try {
			JSONArray rows = new JSONObject(http.json).getJSONArray("data");
			for (int i = 0; i < rows.length(); i++) {
				JSONObject c = rows.getJSONObject(i);
				CollectBean bean = new CollectBean();
				bean.article_id = c.optString("article_id");
				bean.collect_time = c.optLong("collect_time");
				bean.title = c.optString("title");
				bean.summary = c.optString("summary");
				bean.article_type = c.optInt("article_type");
				bean.web_url = c.optString("web_url");
				bean.pics = c.optString("picture_url");
				r.list.add(bean);
			}
		} catch (Exception e) {
			// A body that is missing, not JSON or lacks a data array lands here; a server error
			// code is kept, and only an apparent success becomes -1. Rows read before the failure
			// stay in the list.
			if (r.code == 0) r.code = -1;
		}
		return r;
	}
}
