package com.velvaro.news.model.music.page;

/** A page of a music feed channel: the grid page's fields, its header title and the next page's URL ("" on the last). */
public class MusicGridFeedPage extends MusicGridPage {
	public String headerTitle = "";
	public String nextUrl = "";

	public static MusicGridFeedPage parse(String json) {
		MusicGridFeedPage r = new MusicGridFeedPage();
		org.json.JSONObject data = r.read(json);
		r.headerTitle = data.optString("header_title");
		r.nextUrl = data.optString("next_url");
		return r;
	}
}
