/*
 * Holds one entry of the pmi table stored through ORMLite under a generated _id. Its natural order
 * is newest first: compareTo parses create_time as a long on both sides and returns -1 when this
 * item's value is the larger.
 */
package com.velvaro.news.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName="pmi")
public class PMIBean implements Serializable,Comparable<PMIBean>
{
	private static final long serialVersionUID = -6451165183261930109L;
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
	@DatabaseField
	public String show_type; // 显示模式，3传统指数需要显示三种样式中的一种
	@DatabaseField
	public int article_type; // 类型，0 - 区域链接
	@DatabaseField
	public String category_title;// 分类名称，例如，现场指数
	@DatabaseField
	public String summary; // 摘要，趋势图等其它传空字符串
	@DatabaseField
	public String pic_show_type; // 图片类型 1（3:4,一张）2（多张，3:2）
	@DatabaseField
	public String author;
	@Override
	public int compareTo(PMIBean another)
	{
		// Both create_time strings must hold decimal longs; null or non-numeric text makes
		// Long.parseLong throw NumberFormatException, which escapes compareTo and aborts any sort.
		long longCreteTime = Long.parseLong(create_time);
		long anotherCreteTime = Long.parseLong(another.create_time);
		// Example: 200 against 100 gives -1, so the 200 item sorts first; equal values give 0.
		if(longCreteTime  > anotherCreteTime)
		{
			return -1;
		}else if(longCreteTime ==anotherCreteTime)
		{
			return 0;
		}else
		{
		   return 1;
		}
	}
}
