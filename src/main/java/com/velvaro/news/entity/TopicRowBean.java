/*
 * ORMLite row in topic_row describing one topic header, keyed by id. It holds the title, summary
 * and image, plus share_title, share_summary and share_url.
 */
package com.velvaro.news.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "topic_row")
public class TopicRowBean implements Serializable {
	
	private static final long serialVersionUID = -8661413098570509874L;
	@DatabaseField(id = true)
	public String id;
	@DatabaseField
	public String title;
	@DatabaseField
	public String summary;
	@DatabaseField
	public String image_url;
	@DatabaseField
	public String share_title;
	@DatabaseField
	public String share_summary;
	@DatabaseField
	public String share_url;
	
}
