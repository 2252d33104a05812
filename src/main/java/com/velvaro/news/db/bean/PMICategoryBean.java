/*
 * Maps one category row of pmicategory through ORMLite. tendencyCharts has no @DatabaseField, so
 * the chart list is never stored with the row and is null after a query until filled in memory.
 */
package com.velvaro.news.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;

@DatabaseTable(tableName = "pmicategory")
public class PMICategoryBean implements Serializable
{
	private static final long serialVersionUID = 9066826528497317068L;
	@DatabaseField(generatedId = true)
	public int _id;
	@DatabaseField
	public String channel_id;
	@DatabaseField
	public String local_channel_id;
	@DatabaseField
	public String category_id;
	@DatabaseField
	public String category_title;
	@DatabaseField
	public String show_type; // 显示模式，3传统指数需要显示三种样式中的一种
	
	public ArrayList<PMITendencyChartBean> tendencyCharts;
}
