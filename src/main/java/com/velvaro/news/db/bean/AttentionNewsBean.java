/*
 * Maps one article row of the attentionnews table through ORMLite; MyAttentionBean holds an
 * unstored list of these in its articles field.
 */
package com.velvaro.news.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName="attentionnews")
public class AttentionNewsBean implements Serializable {
	private static final long serialVersionUID = 7133978718570052339L;
	@DatabaseField(generatedId = true)
	public int id;
	@DatabaseField
	public String article_id;
	@DatabaseField
	public String article_type;//1新闻文章 2专栏 3图集
	@DatabaseField
	public String tags;//标签
	@DatabaseField
	public String title;//标题
	/**
	 * create_time is a long here, not a String as in several sibling beans, so comparing times
	 * needs no parsing.
	 */
	@DatabaseField
	public long create_time;
	@DatabaseField
	public String author_img_url;
	@DatabaseField
	public String author_id;
	@DatabaseField
	public String author;
	@DatabaseField
	public String picture_url;
}
