/*
 * ORMLite row in the subscribedtailbean table for one article listed under a subscription, keyed
 * by article ID. It holds display data such as title, picture, summary, author and comment count,
 * plus channel_id and subscribe_id.
 */
package com.velvaro.news.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "subscribedtailbean")
public class SubscribeDtailBean {
	@DatabaseField(id = true)
	public String id;					// 文章ID
	@DatabaseField
	public String channel_id;			// 频道ID
	@DatabaseField
	public String title;				// 文章标题
	@DatabaseField
	public String picture_url;			// 文章图片
	@DatabaseField
	public String summary;				// 文章摘要
	@DatabaseField
	public int show_type;
	@DatabaseField
	public String article_type;
	@DatabaseField
	public String author;
	@DatabaseField
	public String author_img_url;
	/**
	 * Stored as text, so sorting or arithmetic on it needs parsing first.
	 */
	@DatabaseField
	public String comment_count;
	@DatabaseField
	public String create_time;
	@DatabaseField
	public String icon_tag;
	@DatabaseField
	public String tagimg;
	@DatabaseField
	public String subscribe_id;
}
