/*
 * ORMLite row for the mycollect table, one saved article.
 */
package com.velvaro.news.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "mycollect")
public class MyCollectBean implements Serializable {

	private static final long serialVersionUID = 8915669134342229243L;
	/**
	 * article_id is the primary key, so collecting the same article again targets the same row.
	 */
	@DatabaseField(id = true)
	public String article_id;
	@DatabaseField
	public String article_type;
	/**
	 * title and author default to empty strings, while picture_url and author_img_url start null.
	 */
	@DatabaseField
	public String title = "";
	@DatabaseField
	public String author = "";
	@DatabaseField
	public String picture_url;
	@DatabaseField
	public long collect_time;
	@DatabaseField
	public String author_img_url;
}
