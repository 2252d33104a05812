/*
 * Key-value setting row in the sysconfig table. ORMLite generates the integer ID, and key is
 * indexed, unique and non-null, so each key holds at most one value.
 */
package com.velvaro.news.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "sysconfig")
public class SysconfigBean implements Serializable {
	
	private static final long serialVersionUID = 0L;
	
	@DatabaseField(generatedId = true)
	public int id;
	@DatabaseField(index = true, unique = true, canBeNull = false)
	public String key;
	@DatabaseField
	public String value;
}
