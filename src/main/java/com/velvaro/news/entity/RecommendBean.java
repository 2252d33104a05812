/*
 * ORMLite row for the recommend table, one recommended entry with its paging and position data.
 */
package com.velvaro.news.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "recommend")
public class RecommendBean implements Serializable {

	private static final long serialVersionUID = 407774681842454487L;
	/**
	 * _id is generated on insert while id is a plain column, so the same entry can appear in
	 * several rows.
	 */
	@DatabaseField(generatedId = true)
	public int _id;
	@DatabaseField
	public String left_id;
	@DatabaseField
	public String id;
	@DatabaseField
	public String title;
	@DatabaseField
	public String type;
	@DatabaseField
	public String time;
	@DatabaseField
	public String author_name;
	@DatabaseField
	public String image;
	@DatabaseField
	public String comment;
	@DatabaseField
	public String ad_type;
	@DatabaseField
	public String article_type;
	@DatabaseField
	public String web_url;
	@DatabaseField
	public String icon_tag;
	@DatabaseField
	public String tag_image;
	@DatabaseField
	public String new_tag_image;
	/**
	 * positionid, page and is_right are ints that stay 0 when unset.
	 */
	@DatabaseField
	public int positionid;
	@DatabaseField
	public int page;
	@DatabaseField
	public int is_right;
	
	/**
	 * No DatabaseField annotation, so a nested RecommendBean is neither saved nor reloaded.
	 */
	public RecommendBean extra;
}
