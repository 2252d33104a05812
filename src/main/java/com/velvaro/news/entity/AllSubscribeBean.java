/*
 * ORMLite maps this class to the allsubscribe table, with one column for each field marked as a
 * DatabaseField.
 */
package com.velvaro.news.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "allsubscribe")
public class AllSubscribeBean {
	/**
	 * id is a primary key the caller supplies, so saving another bean with the same id refers to
	 * the same row.
	 */
	@DatabaseField(id = true)
	public String id;
	@DatabaseField
	public String channel_id;
	@DatabaseField
	public String title;
	@DatabaseField
	public String summary;
	@DatabaseField
	public String tagimg;
	@DatabaseField
	public String create_time;
	@DatabaseField
	public String subscribe_id;
	@DatabaseField
	public String picture_url;
	@DatabaseField
	public String comment_count;
	@DatabaseField
	public String author;
	@DatabaseField
	public String author_img_url;
	@DatabaseField
	public String article_type;
	/**
	 * show_type and icon_tag are stored as int, while every other column is a string.
	 */
	@DatabaseField
	public int show_type;
	@DatabaseField
	public int icon_tag;
}
