/*
 * ORMLite row for the pmitendencychart table, one chart picture with its show type.
 */
package com.velvaro.news.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "pmitendencychart")
public class PMITendencyChartBean implements Serializable{

	private static final long serialVersionUID = 7285930623484860267L;
	/**
	 * Assigned by the database on insert.
	 */
	@DatabaseField(generatedId = true)
	public int _id;
	@DatabaseField
	public String local_channel_id_category;
	@DatabaseField
	public String pic_url;
	@DatabaseField
	public String pic_show_type;
}
