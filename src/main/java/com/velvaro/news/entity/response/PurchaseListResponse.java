/*
 * Reads a page of bought paid articles into MyChargeNewsBean items. This is the form
 * PurchaseDataSource's charge_news call returns, with data as an array. A missing array leaves the
 * list empty; malformed JSON or an entry that is not an object sets code -1.
 */
package com.velvaro.news.entity.response;

import com.velvaro.news.db.bean.MyChargeNewsBean;
import com.velvaro.news.entity.result.ApiResult;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A page of the paid articles the reader bought. */
public class PurchaseListResponse extends ApiResult {
	public List<MyChargeNewsBean> list = new ArrayList<MyChargeNewsBean>();

	public static PurchaseListResponse parse(String json) {
		PurchaseListResponse r = new PurchaseListResponse();
		try {
			JSONObject o = new JSONObject(json);
			r.code = o.optInt("code", -1);
			r.msg = r.message = o.optString("msg", "");
			JSONArray data = o.optJSONArray("data");
			for (int i = 0; data != null && i < data.length(); i++) {
				JSONObject n = data.getJSONObject(i);
				MyChargeNewsBean bean = new MyChargeNewsBean();
				bean.id = n.optString("id");
				bean.title = n.optString("title");
				bean.pics = n.optString("picture_url");
				// The purchase's create_time, read as a number, becomes the item's time; a missing
				// value gives 0.
				bean.time = n.optLong("create_time");
				bean.author_name = n.optString("author");
				bean.article_type = n.optInt("article_type");
				bean.web_url = n.optString("web_url");
				r.list.add(bean);
			}
		} catch (Exception e) {
			r.code = -1;
		}
		return r;
	}
}
