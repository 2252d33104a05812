/*
 * ORMLite row for the pmi table whose natural ordering sorts by create_time, newest first.
 */
package com.velvaro.news.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "pmi")
public class PMIBean implements Serializable ,Comparable<PMIBean> {

	private static final long serialVersionUID = -6451165183261930109L;
	/**
	 * _id is generated by the database; article_id is only a plain column.
	 */
	@DatabaseField(generatedId = true)
	public int _id;
	@DatabaseField
	public String local_channel_id;//本地的channel_id，便于区分是综合新闻还是综合服务或者是微信号
	@DatabaseField
	public String category_id;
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
	public String show_type;
	@DatabaseField
	public String icon_tag;
	@DatabaseField
	public String category_title;
	@DatabaseField
	public String pic_show_type;
	/**
	 * Boxed Boolean that starts false.
	 */
	@DatabaseField
	public Boolean is_latest = false;
	
	/**
	 * Parses both create_time strings as long and returns -1 when this one is larger, so sorting
	 * puts later times first; for example, 200 against 100 gives -1, and equal values give 0. A
	 * null or non-numeric create_time throws NumberFormatException.
	 */
	@Override
	public int compareTo(PMIBean another) {
		return Long.parseLong(this.create_time)>Long.parseLong(another.create_time)?-1
				:(Long.parseLong(this.create_time)==Long.parseLong(another.create_time))?0:1;
	}
}
