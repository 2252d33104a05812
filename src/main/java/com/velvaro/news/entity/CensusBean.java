/*
 * ORMLite row for the census table, recording one visit to an entity.
 */
package com.velvaro.news.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "census")
public class CensusBean implements Serializable {

	private static final long serialVersionUID = -1591862845652657447L;
	
	/**
	 * log_time is the primary key, so two visits logged with the same log_time string land on one
	 * row.
	 */
	@DatabaseField(id = true)
	public String log_time;//访问时间
	@DatabaseField
	public String entity_id;
	@DatabaseField
	public String entity_type;
	@DatabaseField
	public String entity_title;
	/**
	 * visit_type defaults to "1" and the channel, subscribe and category fields default to empty
	 * strings, so unset columns are stored as empty strings rather than null.
	 */
	@DatabaseField
	public String visit_type = "1";//渠道  1:APP
	@DatabaseField
	public String parent_entity_id = "";//上级id  当entity_type是video时
	@DatabaseField
	public String channel_id = "";//频道
	@DatabaseField
	public String channel_desc = "";
	@DatabaseField
	public String subscribe_id = "";//订阅
	@DatabaseField
	public String subscribe_desc = "";
	@DatabaseField
	public String category_id = "";//专栏
}
