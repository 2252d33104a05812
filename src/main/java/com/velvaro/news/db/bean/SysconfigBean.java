/*
 * Holds configuration as key/value string rows with a generated integer id.
 */
package com.velvaro.news.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * Since key is unique and non-null, each key has at most one row, and inserting a second row with
 * the same key fails.
 */
@DatabaseTable(tableName = "sysconfig")
/**
 * 系统配置参数
 * @table sysconfig
 */
public class SysconfigBean implements Serializable{
	
	private static final long serialVersionUID = 0l;
	
	/**
	 * @column id
	 */
	@DatabaseField(generatedId=true)
	public int id;
	/**
	 * @column key
	 */
	@DatabaseField(canBeNull = false, unique = true, index = true)
	public String key;
	/**
	 * @column value
	 */
	@DatabaseField
	public String value;
	
	
}
