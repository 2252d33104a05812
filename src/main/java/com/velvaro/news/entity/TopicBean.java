/*
 * ORMLite row in the topic table for one topic article, keyed by article_id, so each article is
 * stored once even if several topics list it. Topic and category IDs, edit time and comment count
 * are all kept as strings.
 */
package com.velvaro.news.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "topic")
public class TopicBean implements Serializable {
	
	private static final long serialVersionUID = -7943187679022633216L;
	@DatabaseField(id = true)
	public String article_id;
	@DatabaseField
	public String topic_id;
	@DatabaseField
	public String topic_category_id;
	@DatabaseField
	public String topic_category_text;
	@DatabaseField
	public String title;
	@DatabaseField
	public String picture_url;
	@DatabaseField
	public String article_type;
	@DatabaseField
	public String last_edit_time;
	@DatabaseField
	public String comment_count;
	
}
