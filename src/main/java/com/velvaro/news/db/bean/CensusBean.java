/*
 * Holds one statistics record stored in the census table through ORMLite. log_time is the primary
 * key, so two records with the same log_time string map to the same row. Every String field has an
 * initial value (visit_type starts as "1"), so fields the caller never sets are not stored as
 * null.
 */
package com.velvaro.news.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 统计bean
 */
@DatabaseTable(tableName = "census")
public class CensusBean implements Serializable {

	private static final long serialVersionUID = -1591862845652657447L;

	/**
	 * log_time
	 */
	@DatabaseField(id = true)
	public String log_time = "";
	/**
	 * entity_id
	 */
	@DatabaseField
	public String entity_id = "";
	/**
	 * entity_title
	 */
	@DatabaseField
	public String entity_title = "";
	/**
	 * entity_type
	 */
	@DatabaseField
	public String entity_type = "";
	/**
	 * visit_type
	 */
	@DatabaseField
	public String visit_type = "1";
	/**
	 * parent_entity_id
	 */
	@DatabaseField
	public String parent_entity_id = "";
	/**
	 * channel_id
	 */
	@DatabaseField
	public String channel_id = "";
	/**
	 * A separate column beside channel_id; nothing in the bean keeps the two values consistent.
	 */
	@DatabaseField
	public String channel_desc = "";
	/**
	 * subscribe_id
	 */
	@DatabaseField
	public String subscribe_id = "";
	/**
	 * A separate column beside subscribe_id, filled independently of it.
	 */
	@DatabaseField
	public String subscribe_desc = "";
	/**
	 * category_id
	 */
	@DatabaseField
	public String category_id = "";
	/**
	 * location
	 */
	@DatabaseField
	public String location = "";
	/**
	 * product_id
	 */
	@DatabaseField
	public String product_id = "";
	/**
	 * attr
	 */
	@DatabaseField
	public String attr = "";
	/**
	 * rechargeable
	 */
	@DatabaseField
	public String rechargeable = "";
	

}
