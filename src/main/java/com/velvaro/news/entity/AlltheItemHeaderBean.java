/*
 * ORMLite row for the alltheitemheader table, holding one header picture with its title and
 * article type.
 */
package com.velvaro.news.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "alltheitemheader")
public class AlltheItemHeaderBean implements Serializable {

	private static final long serialVersionUID = 4899344961829739329L;
	
	/**
	 * _id is the generated key, while the field named id is an ordinary column, so the same id can
	 * repeat across rows.
	 */
	@DatabaseField(generatedId = true)
	public int _id;
	
	@DatabaseField
	public String local_channel_id;//本地设置的channel_id,为0时表示属于综合新闻
	
	@DatabaseField
	public String id;
	
	@DatabaseField
	public String channel_id;
	
	@DatabaseField
	public String pic_url;
	
	@DatabaseField
	public String pic_title;
	
	@DatabaseField
	public String article_type;
}
