/*
 * Stores one chart picture row of pmitendencychart through ORMLite under a generated _id; pic_url
 * and pic_show_type describe the picture, and local_channel_id_category is its only grouping
 * column.
 */
package com.velvaro.news.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName="pmitendencychart")
public class PMITendencyChartBean implements Serializable
{
	private static final long serialVersionUID = 7285930623484860267L;
	@DatabaseField(generatedId = true)
	public int _id;
	@DatabaseField
	public String pic_url;
	@DatabaseField
	public String pic_show_type; // 图片类型
	@DatabaseField
	public String local_channel_id_category;
}
