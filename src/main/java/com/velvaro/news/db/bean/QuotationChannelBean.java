/*
 * Maps a channel of the QuotationChannel table through ORMLite, keyed by the string id. ORMLite
 * uses the no-argument constructor when it builds instances from rows, and the other constructor
 * fills all three columns.
 */
package com.velvaro.news.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "QuotationChannel")
public class QuotationChannelBean implements Serializable{

	@DatabaseField(id = true)
	public String id;  // 频道号
	@DatabaseField
	public String name;// 频道名字
	@DatabaseField
	public String data_url;// activity链接
	
	public QuotationChannelBean(){
	}
	
	public QuotationChannelBean(String id, String name, String data_url){
		this.id = id;
		this.name = name;
		this.data_url = data_url;
	}
}
