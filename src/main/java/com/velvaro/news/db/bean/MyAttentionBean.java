/*
 * Stores one author summary in the myattention table through ORMLite under a generated id. The
 * articles list has no @DatabaseField, so it is never stored and stays null after a query until
 * the caller fills it.
 */
package com.velvaro.news.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

@DatabaseTable(tableName="myattention")
public class MyAttentionBean implements Serializable {
	private static final long serialVersionUID = 8204778324255573731L;
	@DatabaseField(generatedId = true)
	public int id;
	@DatabaseField
	public String author_id;
	@DatabaseField
	public String author_name;
	@DatabaseField
	public int new_article_count;//新文章个数
	@DatabaseField
	public int article_count;//总文章个数
	@DatabaseField
	public long last_news_time;
	@DatabaseField
	public String tags;
	public List<AttentionNewsBean> articles = null;
	@DatabaseField
	public long attention_time;
	@DatabaseField
	public String attention_type;
}
