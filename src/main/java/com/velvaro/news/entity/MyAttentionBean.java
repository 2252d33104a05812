/*
 * ORMLite row for the myattention table, describing one followed author along with article counts.
 */
package com.velvaro.news.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

@DatabaseTable(tableName = "myattention")
public class MyAttentionBean implements Serializable {

	private static final long serialVersionUID = 8204778324255573731L;
	/**
	 * The database generates id, so following the same author_id twice gives two rows.
	 */
	@DatabaseField(generatedId = true)
	public int id;
	@DatabaseField
	public String author_id;
	@DatabaseField
	public String author_name;
	@DatabaseField
	public String attention_type;
	@DatabaseField
	public String tags;
	/**
	 * attention_time and last_news_time are stored as long values.
	 */
	@DatabaseField
	public long attention_time;
	@DatabaseField
	public long last_news_time;
	@DatabaseField
	public int article_count;//新闻篇数
	@DatabaseField
	public int new_article_count;//新文章数目
	
	/**
	 * No DatabaseField annotation, so ORMLite neither stores nor reloads this list, and it starts
	 * null.
	 */
	public List<AttentionNewsBean> articles = null;


}
