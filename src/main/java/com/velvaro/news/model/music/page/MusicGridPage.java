/*
 * Parses a music grid channel's answer. read does the work and returns the data object, so the
 * feed subclass can take further fields from it. The banners list is made only when the answer has
 * a banners array, and the top banner only when it is an object. Each list entry becomes an
 * ArticleEntity. Any failure sets code -1 and returns an empty object.
 */
package com.velvaro.news.model.music.page;

import com.velvaro.news.entity.model.ArticleEntity;
import com.velvaro.news.entity.model.BannerEntity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A music grid channel's page: its banners (and a top banner) and its pieces. */
public class MusicGridPage {
	public int code = -1;
	/**
	 * Null when the answer has no banners array, unlike items, which starts empty.
	 */
	public List<BannerEntity> banners;
	public BannerEntity topBanner;
	public List<ArticleEntity> items = new ArrayList<ArticleEntity>();

	public static MusicGridPage parse(String json) {
		MusicGridPage r = new MusicGridPage();
		r.read(json);
		return r;
	}

	/** Reads the answer's data; the feed form reads its own fields from it too. */
	protected JSONObject read(String json) {
		try {
			JSONObject o = new JSONObject(json);
			JSONObject data = o.getJSONObject("data");
			JSONArray banners = data.optJSONArray("banners");
			if (banners != null) {
				this.banners = new ArrayList<BannerEntity>();
				// this.banners is the field; the bare name banners here is the local array that
				// shadows it.
				for (int i = 0; i < banners.length(); i++) this.banners.add(banner(banners.getJSONObject(i)));
			}
			if (data.optJSONObject("top_banner") != null) topBanner = banner(data.getJSONObject("top_banner"));
			JSONArray list = data.optJSONArray("list");
			for (int i = 0; list != null && i < list.length(); i++) {
				JSONObject a = list.getJSONObject(i);
				ArticleEntity item = new ArticleEntity();
				item.id = a.optLong("id");
				item.title = a.optString("title");
				item.summary = a.optString("summary");
				item.imageUrl = a.optString("image");
				item.url = a.optString("url");
				items.add(item);
			}
			code = o.optInt("code", -1);
			return data;
		} catch (Exception e) {
			code = -1;
			// An empty object rather than null lets MusicGridFeedPage.parse call optString on it,
			// which gives "" for its fields.
			return new JSONObject();
		}
	}

	private static BannerEntity banner(JSONObject b) {
		BannerEntity banner = new BannerEntity();
		banner.imageUrl = b.optString("image");
		banner.title = b.optString("title");
		banner.url = b.optString("url");
		banner.type = b.optInt("type");
		return banner;
	}
}
