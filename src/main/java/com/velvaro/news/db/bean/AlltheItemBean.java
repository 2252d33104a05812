/*
 * Stores one list entry of the alltheitem table through ORMLite, and implements Serializable so an
 * entry can be written whole with Java serialization.
 */
package com.velvaro.news.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName="alltheitem")
public class AlltheItemBean implements Serializable{
	private static final long serialVersionUID = 1735349119758384294L;

	/**
	 * The generated row key is separate from article_id, which is a plain column, so the same
	 * article may be stored in several rows.
	 */
	@DatabaseField(generatedId = true)
	public int id;
	@DatabaseField
	public String local_channel_id;  // 本地频道id
	@DatabaseField
	public String channel_id;// 频道号
	@DatabaseField
	public String title;// 标题
	@DatabaseField
	public String create_time;// 生成时间
	@DatabaseField
	public int article_id;
	@DatabaseField
	public String comment_count;
	@DatabaseField
	public int article_type;// 类型
	@DatabaseField
	public String picture_url;//图片
	@DatabaseField
	public String show_type;// 一图片，二/三文字
	@DatabaseField
	public String author_img_url;//图片
	@DatabaseField
	public String author;
	@DatabaseField
	public String summary;// 描述：图片专题的话文字有意义，文章专题的话显示描述
	/**
	 * Kept as a String here, although some sibling beans hold icon_tag as an int, so checks must
	 * compare string values.
	 */
	@DatabaseField
	public String icon_tag;//角标1.html 2电子版 3会议 4 rss 0不显示
}
