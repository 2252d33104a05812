/*
 * Maps one row of the allsubscribe table through ORMLite, keyed by the string id field rather than
 * by a generated number.
 */
package com.velvaro.news.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "allsubscribe")
public class AllSubscribeBean {
	@DatabaseField
	public String channel_id;
	@DatabaseField
	public String author;
	@DatabaseField
	public String author_img_url;
	@DatabaseField
	public String article_type;
	@DatabaseField
	public String create_time;
	@DatabaseField
	public String title;
	/**
	 * Primary key set by the caller, so two beans with the same id address the same row.
	 */
	@DatabaseField(id = true)
	public String id;
	@DatabaseField
	public String summary;
	@DatabaseField
	public int icon_tag;
	@DatabaseField
	public String picture_url;
	@DatabaseField
	public String comment_count;
	@DatabaseField
	public String tagimg;
	@DatabaseField
	public int show_type;
	@DatabaseField
	public String subscribe_id;
}
