package com.velvaro.news.entity.model;

/** A topic (a special report): its texts, pictures and web page. */
public class TopicInfo {
	public String id;
	public String title;
	public String subTitle;
	public String summary;
	public String content;
	public String imageUrl;
	public String thumbnail;
	public String url;
}
