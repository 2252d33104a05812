package com.velvaro.news.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * article_id is the primary key, so an article can appear in only one row. Saving it under another
 * topic_id replaces its earlier row rather than adding a second one.
 */
@DatabaseTable(tableName = "topic")
/**
 * 专题列表
 * @table topic
 */
public class TopicBean  implements Serializable {
	private static final long serialVersionUID = -7943187679022633216L;
	/**
	 * @column topic_category_id
	 */
	@DatabaseField 
	public String topic_category_id;
	/**
	 * 文章在专题列表中唯一
	 * @column article_id
	 */
	@DatabaseField(id = true) 
	public String article_id;
	/**
	 * @column article_type
	 */
	@DatabaseField 
	public String article_type;
	/**
	 * @column comment_count
	 */
	@DatabaseField 
	public String	comment_count;
	/**
	 * @column topic_category_text
	 */
	@DatabaseField 
	public String topic_category_text;
	/**
	 * @column title
	 */
	@DatabaseField 
	public String title;
	/**
	 * @column picture_url
	 */
	@DatabaseField
	public String picture_url;
	/**
	 * @column last_edit_time
	 */
	@DatabaseField 
	public String last_edit_time;
	/**
	 * @column topic_id
	 */
	@DatabaseField
	public String topic_id;
}
