/*
 * ORMLite row in the "record" table marking an article as read, keyed by article ID; the
 * one-argument constructor stamps read_time with the current time in milliseconds.
 */
package com.velvaro.news.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "record")
public class RecordBean implements Serializable{

	private static final long serialVersionUID = 3908920524452309650L;

	public RecordBean() {
	}
	
	public RecordBean(String article_id) {
		this.article_id = article_id;
		read_time = System.currentTimeMillis();
	}
	/**
	 * Natural primary key, so the table holds one row per article ID.
	 */
	@DatabaseField(id = true)
	public String article_id;
	@DatabaseField
	public long read_time;				// 阅读时间戳
	
	@DatabaseField
	public int is_clicked_more;			// 是否点击过推荐阅读的更多
	
	@DatabaseField
	public int position;				// 文章在推荐阅读中的位置
}
