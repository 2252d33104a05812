/*
 * ORMLite row for the alltheitem table, also Serializable so an item can go through Java
 * serialization whole.
 */
package com.velvaro.news.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "alltheitem")
public class AlltheItemBean implements Serializable {

	/**
	 * Changing this value makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1735349119758384294L;
	/**
	 * The database assigns id on insert, so the server's article_id is only a plain column and the
	 * same article saved twice becomes two rows.
	 */
	@DatabaseField(generatedId = true)
	public int id;
	@DatabaseField
	public String local_channel_id;//本地设置的channel_id
	@DatabaseField
	public String article_id;
	@DatabaseField
	public String channel_id;//例如央视出镜的channel_id
	@DatabaseField
	public String title;
	@DatabaseField
	public String summary;
	@DatabaseField
	public String picture_url;
	@DatabaseField
	public String create_time;
	@DatabaseField
	public String author;
	@DatabaseField
	public String comment_count;
	@DatabaseField
	public String author_img_url;
	@DatabaseField
	public String article_type;
	/**
	 * show_type and icon_tag are strings here, unlike the int columns in AllSubscribeBean.
	 */
	@DatabaseField
	public String show_type;
	@DatabaseField
	public String icon_tag;
	
}
