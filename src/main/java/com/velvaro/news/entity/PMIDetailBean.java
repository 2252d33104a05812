/*
 * ORMLite row for the pmidetail table holding one detail article, with the same columns as PMIBean
 * except that it has no pic_show_type, its show_type is an int, and it has no sort order.
 */
package com.velvaro.news.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "pmidetail")
public class PMIDetailBean implements Serializable {

	private static final long serialVersionUID = -4462058350164166212L;
	/**
	 * _id is generated on insert, so the same article_id can be stored in several rows.
	 */
	@DatabaseField(generatedId = true)
	public int _id;
	@DatabaseField
	public String local_channel_id;//本地的channel_id，便于区分是综合新闻还是综合服务或者是微信号
	@DatabaseField
	public String article_id;
	@DatabaseField
	public String channel_id;
	@DatabaseField
	public String article_type;//文章类型 0e-Zine 1news 2video 3subscribe 4虚拟新闻，用于打开web
	@DatabaseField
	public String title;
	@DatabaseField
	public String summary;
	@DatabaseField
	public String create_time;
	@DatabaseField
	public String picture_url;
	@DatabaseField
	public String comment_count;
	@DatabaseField
	public String author;
	@DatabaseField
	public int show_type;
	@DatabaseField
	public String icon_tag;
	@DatabaseField
	public String category_id;
	@DatabaseField
	public String category_title;
	/**
	 * Boxed Boolean that starts false.
	 */
	@DatabaseField
	public Boolean is_latest = false;
}
