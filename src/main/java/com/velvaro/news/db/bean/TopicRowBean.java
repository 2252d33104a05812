package com.velvaro.news.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * One row per topic, keyed by id. The share fields are stored apart from title and summary, so the
 * shared text can differ from the displayed text.
 */
@DatabaseTable(tableName = "topic_row")
/**
 * 专题信息
 * @table topic_row
 */
public class TopicRowBean implements Serializable {

	private static final long serialVersionUID = -8661413098570509874L;

	/**
	 * 专题id
	 * @column id
	 */
	@DatabaseField(id = true)
	public String id;
	/**
	 * @column title
	 */
	@DatabaseField
	public String title;
	/**
	 * @column summary
	 */
	@DatabaseField
	public String summary;
	/**
	 * @column image_url
	 */
	@DatabaseField
	public String image_url;
	/**
	 * @column share_title
	 */
	@DatabaseField
	public String share_title;
	/**
	 * @column share_summary
	 */
	@DatabaseField
	public String share_summary;
	/**
	 * @column share_url
	 */
	@DatabaseField
	public String share_url;
	
}
