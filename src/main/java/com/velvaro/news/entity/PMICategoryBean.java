/*
 * ORMLite row for the pmicategory table, naming one category within a channel.
 */
package com.velvaro.news.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;

@DatabaseTable(tableName = "pmicategory")
public class PMICategoryBean implements Serializable {

	private static final long serialVersionUID = 9066826528497317068L;
	
	@DatabaseField(generatedId = true)
	public int _id;
	@DatabaseField
	public String local_channel_id;//本地的channel_id，便于区分是综合新闻还是综合服务或者是微信号
	@DatabaseField
	public String channel_id;
	@DatabaseField
	public String category_id;
	@DatabaseField
	public String category_title;
	@DatabaseField
	public String show_type;
	/**
	 * No DatabaseField annotation, so ORMLite does not store this list; it starts null and is not
	 * filled when a row is read.
	 */
	public ArrayList<PMITendencyChartBean> tendencyCharts;
}
