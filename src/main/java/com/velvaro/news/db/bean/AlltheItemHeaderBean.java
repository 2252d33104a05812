package com.velvaro.news.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName="alltheitemheader")
public class AlltheItemHeaderBean implements Serializable{
	private static final long serialVersionUID = 4899344961829739329L;
	@DatabaseField(generatedId = true)
	public int _id;
	@DatabaseField
	public String channel_id;
	@DatabaseField
	public String pic_url;
	/**
	 * The item's own identifier is a plain column while the key is _id, so id values may repeat.
	 */
	@DatabaseField
	public String id;
	@DatabaseField
	public String pic_title;
	@DatabaseField
	public int article_type;//1-文章, 2-图集
	@DatabaseField
	public String local_channel_id;
}
