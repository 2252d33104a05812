/*
 * ORMLite row for the category table keyed by id, also Serializable.
 */
package com.velvaro.news.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "category")
public class CategoryBean implements Serializable{

	private static final long serialVersionUID = 4698119493159505891L;

	/**
	 * id is a primary key the caller supplies, so saving another bean with the same id targets the
	 * existing row.
	 */
	@DatabaseField(id = true)
	public String id;
	@DatabaseField
	public String title;
	@DatabaseField
	public String topic_id;
}
