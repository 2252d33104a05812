/*
 * Stores one detail entry of the pmidetail table through ORMLite under a generated _id; is_latest
 * starts false on each new instance.
 */
package com.velvaro.news.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName="pmidetail")
public class PMIDetailBean implements Serializable
{
	private static final long serialVersionUID = -4462058350164166212L;
	@DatabaseField(generatedId = true)
	public int _id;
	@DatabaseField
	public boolean is_latest = false;
	@DatabaseField
	public String channel_id;
	@DatabaseField
	public String category_id;
	@DatabaseField
	public String picture_url;
	@DatabaseField
	public String icon_tag;
	@DatabaseField
	public String title;
	@DatabaseField
	public String create_time;
	@DatabaseField
	public String article_id;
	@DatabaseField
	public String local_channel_id;
	@DatabaseField
	public String comment_count;
	/**
	 * show_type is an int here while PMIBean and PMICategoryBean keep it as a String, and
	 * article_type is the reverse, so values copied between these beans need conversion.
	 */
	@DatabaseField
	public int show_type; // 显示模式，3传统指数需要显示三种样式中的一种
	@DatabaseField
	public String article_type; // 类型，0 - 区域链接
	@DatabaseField
	public String category_title;// 分类名称，例如，现场指数
	@DatabaseField
	public String summary; // 摘要，趋势图等其它传空字符串
	@DatabaseField
	public String author;
	
}
