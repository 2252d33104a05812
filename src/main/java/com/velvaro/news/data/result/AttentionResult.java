/*
 * Parses a page of followed items into AttentionBeans, each marked followed and given the caller's
 * type, and puts all of them in one of two lists chosen by that type.
 */
package com.velvaro.news.data.result;

import com.velvaro.news.db.bean.AttentionBean;
import com.velvaro.news.entity.result.ApiResult;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A page of what the reader follows: each followed tag or author (level 0), then its news (level 1, parent = it). */
public class AttentionResult extends ApiResult {
	/**
	 * Only one of these lists is filled per parse: type 0 fills tagList and any other type fills
	 * authorList, so a parse with type 1 leaves tagList empty.
	 */
	public List<AttentionBean> tagList = new ArrayList<AttentionBean>();
	public List<AttentionBean> authorList = new ArrayList<AttentionBean>();

	/** type 0: tags, else authors. */
	public static AttentionResult parse(String json, int type) {
		AttentionResult r = new AttentionResult();
		try {
			JSONObject o = new JSONObject(json);
			// A body without a code counts as a failure (-1).
			r.code = o.optInt("code", -1);
			r.msg = r.message = o.optString("msg", "");
			JSONArray data = o.optJSONArray("data");
			for (int i = 0; data != null && i < data.length(); i++) {
				JSONObject a = data.getJSONObject(i);
				AttentionBean bean = new AttentionBean();
				bean.attention_type = type;
				bean.attention_flag = true;
				bean.level = a.optInt("level");
				bean.mhasChild = a.optBoolean("has_child");
				bean.mhasParent = a.optBoolean("has_parent");
				// Null rather than an empty string when the row has no parent key.
				bean.parent = a.optString("parent", null);
				bean.tag = a.optString("tag");
				bean.author = a.optString("author");
				bean.author_id = a.optString("author_id");
				bean.refresh_time = a.optLong("refresh_time");
				bean.title = a.optString("title");
				bean.article_id = a.optString("article_id");
				bean.article_type = a.optInt("article_type");
				bean.web_url = a.optString("web_url");
				bean.time = a.optLong("time");
				bean.pics = a.optString("pics");
				(type == 0 ? r.tagList : r.authorList).add(bean);
			}
		} catch (Exception e) {
			// Rows parsed before the error stay in the lists, but the code marks the whole page
			// failed.
			r.code = -1;
		}
		return r;
	}
}
