package com.velvaro.news.entity.music;

/** A music piece's page: its texts, pictures and (when it has a video) the URL of its video's ids. */
public class MusicDetail {
	public String id;
	public String categoryId;
	public String title;
	public String subtitle;
	public String photoUrl;
	public String tagUrl;
	public String duration;
	public String artist;
	public String team;
	public String location;
	public String composer;
	public String date;
	public String overview;
	public String tracks;
	public String videoInfoUrl;
}
