package com.velvaro.news.entity.music;

/** A music channel: its list's URL, name and picture. */
public class MusicChannel {
	public int id;
	public String name, url, imageUrl;
}
