/*
 * ORMLite row for the pmiheader table, one header picture or ad with its title and article type.
 */
package com.velvaro.news.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "pmiheader")
public class PMIHeaderBean implements Serializable {

	private static final long serialVersionUID = 1140056217380083080L;
	
	/**
	 * _id is generated by the database; article_id is stored as an ordinary column.
	 */
	@DatabaseField(generatedId = true)
	public int _id;
	
	@DatabaseField
	public String local_channel_id;//本地设置的channel_id,为0时表示属于综合新闻
	@DatabaseField
	public String article_id;
	@DatabaseField
	public String channel_id;
	@DatabaseField
	public String pic_url;
	@DatabaseField
	public String pic_title;
	@DatabaseField
	public String article_type;
	@DatabaseField
	public String new_tag_image;
}
