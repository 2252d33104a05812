/*
 * Maps one weekly issue to a weekly row with its images, publication date, year and page.
 */
package com.velvaro.news.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "weekly")
/**
 * 周刊
 * @table weekly
 */
public class WeeklyBean implements Serializable {
	/**
	 * This is the database-generated row key; the id field below is not unique, so several rows
	 * may share it.
	 */
	@DatabaseField(generatedId = true)
	public int _id;
	/**
	 * @column id
	 */
	@DatabaseField
	public String id;
	/**
	 * @column image_url
	 */
	@DatabaseField
	public String image_url;
	
	/**
	 * Stored in column image_big_url by ORMLite's field-name default.
	 */
	@DatabaseField
	public String image_big_url;
	/**
	 * @column pub_date
	 */
	@DatabaseField
	public String pub_date;
	/**
	 * @column year
	 */
	@DatabaseField
	public int year;
	/**
	 * @column page
	 */
	@DatabaseField
	public int page;
	
	public WeeklyBean() {
	}

	/**
	 * Leaves image_big_url null and year 0.
	 */
	public WeeklyBean(String id, String image_url, String pub_date,
			int page) {
		this.id = id;
		this.image_url = image_url;
		this.pub_date = pub_date;
		this.page = page;
	}
	
}
