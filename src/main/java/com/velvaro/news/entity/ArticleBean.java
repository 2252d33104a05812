/*
 * Serializable holder for one article's fields, all strings, with no database mapping.
 */
package com.velvaro.news.entity;

import java.io.Serializable;

public class ArticleBean implements Serializable{

	private static final long serialVersionUID = 5885220539686925180L;
	public String id;
	public String channel_id;
	public String title;
	public String summary;
	public String logo_url;
	public String tags;
	public String create_time;
	public String source_id;
	public String author;
	/**
	 * comment_count arrives as a string, so numeric use needs parsing.
	 */
	public String comment_count;
	/**
	 * The video, picture and audio links are separate fields, so one article can carry all three.
	 */
	public String video_url;
	public String picture_url;
	public String audio_url;
	public String share_title;
	public String share_summary;
	public String from_web_url;
	public String app_id;
	public String category_id;
	public String author_img_url;
	public String article_type;
	public String subscribe_id;
}
