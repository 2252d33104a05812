package com.velvaro.news.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**新闻头条 Bean **/

@DatabaseTable(tableName="newsheader")
public class NewsHeaderBean implements Serializable{
	/**
	 * _id is a local generated key. id holds the article id and is not declared unique.
	 */
	@DatabaseField(generatedId = true)
	public int _id;
	@DatabaseField
	public String img_url;
	@DatabaseField
	public String title;
	@DatabaseField
	public String id;
	@DatabaseField
	public int article_type;//1-文章, 2-图集
}
