package com.velvaro.news.model.response.music;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A page of the music encyclopedia: its entries and the next page's URL ("" on the last page). */
public class BaikeListResult {
	/** One entry: its title, picture and page. */
	public static class Item {
		public String title, image, url;
	}

	public int code = -1;
	public String nextUrl = "";
	public List<Item> items = new ArrayList<Item>();

	public static BaikeListResult parse(String json) {
		BaikeListResult r = new BaikeListResult();
		try {
			JSONObject o = new JSONObject(json);
			r.code = o.optInt("code", -1);
			JSONObject data = o.optJSONObject("data");
			if (data == null) return r;
			r.nextUrl = data.optString("next_url", "");
			JSONArray list = data.optJSONArray("list");
			for (int i = 0; list != null && i < list.length(); i++) {
				Item item = new Item();
				item.title = list.getJSONObject(i).optString("title");
				item.image = list.getJSONObject(i).optString("image");
				item.url = list.getJSONObject(i).optString("url");
				r.items.add(item);
			}
		} catch (Exception e) {
			r.code = -1;
		}
		return r;
	}
}
