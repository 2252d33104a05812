/*
 * Parses one page of a music list into its pieces, header banners and channel entries, each filled
 * from its own array under data. A missing array leaves its list empty. Malformed JSON, or an
 * entry that is not an object, sets code -1 and keeps whatever was read before it.
 */
package com.velvaro.news.model.music.page;

import com.velvaro.news.db.bean.AdBean;
import com.velvaro.news.entity.model.ArticleEntity;
import com.velvaro.news.entity.model.BannerEntity;
import com.velvaro.news.entity.music.MusicChannel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of a music list: its pieces, its ads and the next page's URL ("" on the last page); a channel's first page may
 * also give its banners and its entries (limit-free, chart, VIP and encyclopedia lists).
 */
public class MusicListPage {
	public int code = -1;
	public String nextUrl = "";
	public List<AdBean> ads = new ArrayList<AdBean>();
	public List<ArticleEntity> items = new ArrayList<ArticleEntity>();
	public List<BannerEntity> headerItems = new ArrayList<BannerEntity>();
	public List<MusicChannel> entries = new ArrayList<MusicChannel>();

	public static MusicListPage parse(String json) {
		MusicListPage r = new MusicListPage();
		try {
			JSONObject o = new JSONObject(json);
			r.code = o.optInt("code", -1);
			JSONObject data = o.optJSONObject("data");
			// Returning here keeps the server's code, so an answer without data ends with all
			// other fields at their defaults.
			if (data == null) return r;
			// An absent next_url gives "", which marks the last page.
			r.nextUrl = data.optString("next_url", "");
			JSONArray list = data.optJSONArray("list");
			for (int i = 0; list != null && i < list.length(); i++) {
				JSONObject a = list.getJSONObject(i);
				ArticleEntity item = new ArticleEntity();
				item.id = a.optLong("id");
				item.title = a.optString("title");
				item.summary = a.optString("summary");
				item.imageUrl = a.optString("image");
				item.url = a.optString("url");
				r.items.add(item);
			}
			JSONArray banners = data.optJSONArray("banners");
			for (int i = 0; banners != null && i < banners.length(); i++) {
				JSONObject b = banners.getJSONObject(i);
				// Banners are read into headerItems with the same fields as in MusicGridPage;
				// typeIconUrl is left unset.
				BannerEntity banner = new BannerEntity();
				banner.imageUrl = b.optString("image");
				banner.title = b.optString("title");
				banner.url = b.optString("url");
				banner.type = b.optInt("type");
				r.headerItems.add(banner);
			}
			JSONArray entries = data.optJSONArray("entries");
			for (int i = 0; entries != null && i < entries.length(); i++) {
				// Entries get only a name and a URL; id stays 0 and imageUrl stays null.
				MusicChannel entry = new MusicChannel();
				entry.name = entries.getJSONObject(i).optString("name");
				entry.url = entries.getJSONObject(i).optString("url");
				r.entries.add(entry);
			}
		} catch (Exception e) {
			r.code = -1;
		}
		return r;
	}
}
