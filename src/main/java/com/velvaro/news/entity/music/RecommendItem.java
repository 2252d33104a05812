package com.velvaro.news.entity.music;

/** A piece recommended under another: its title and its page's URL. */
public class RecommendItem {
	public int id = -1;
	public String title;
	public String url;
}
