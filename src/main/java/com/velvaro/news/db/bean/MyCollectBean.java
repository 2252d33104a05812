/*
 * Maps the mycollect table through ORMLite keyed by article_id, so saving the same article twice
 * addresses one row; collect_time is kept as a long.
 */
package com.velvaro.news.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "mycollect")
public class MyCollectBean implements Serializable{
	private static final long serialVersionUID = 8915669134342229243L;
	@DatabaseField(id = true)
	public String article_id;
	@DatabaseField
	public String title = "";
 	@DatabaseField
	public long collect_time;
	@DatabaseField
	public String article_type;
	@DatabaseField
	public String picture_url;
	@DatabaseField
	public String author_img_url;
	@DatabaseField
	public String author = "";

}
