/*
 * Maps one category row of the category table through ORMLite, keyed by the caller-supplied string
 * id, with title and topic_id as plain columns.
 */
package com.velvaro.news.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/** 部件分类实体类 **/
@DatabaseTable(tableName = "category")
public class CategoryBean implements Serializable {
	private static final long serialVersionUID = 4698119493159505891L;

	@DatabaseField(id = true)
	public String id;
	@DatabaseField
	public String title;
	@DatabaseField
	public String topic_id;
}
