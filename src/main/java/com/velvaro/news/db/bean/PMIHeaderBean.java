/*
 * Maps one header picture of the pmiheader table through ORMLite under a generated _id, with
 * article_id and local_channel_id as plain columns, so the same article may appear in more than
 * one row.
 */
package com.velvaro.news.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName="pmiheader")
public class PMIHeaderBean implements Serializable
{
	private static final long serialVersionUID = 1140056217380083080L;
	@DatabaseField(generatedId = true)
	public int _id;
	@DatabaseField
	public String channel_id;
	@DatabaseField
	public String local_channel_id;  // 本地频道id
	@DatabaseField
	public String pic_url;
	@DatabaseField
	public String pic_title;
	@DatabaseField
	public String article_id;
	@DatabaseField
	public String new_tag_image;
	@DatabaseField
	public int article_type;// 类型，1理财区域文章，2-重要文章
}
