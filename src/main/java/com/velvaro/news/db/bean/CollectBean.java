/*
 * Maps the collect table through ORMLite with article_id as the only stored field and primary key;
 * every other field has no @DatabaseField and stays in memory only.
 */
package com.velvaro.news.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "collect")
public class CollectBean implements Serializable {
	@DatabaseField(id = true)
	public String article_id;
	public long collect_time;
	public String title = "";
	public String summary = "";
	public String author_name = "";
	public String author_img;
	public String pics;
	public int article_type;
	public int action;
	public int comment_num;
	public String web_url; 
	public String tag_image; 
	public int icon_tag;
}
