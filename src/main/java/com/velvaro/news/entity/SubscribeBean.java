/*
 * ORMLite row for one subscription account in the SubscribeBean table, keyed by subscribeid. The
 * four-argument constructor fills the ID, name, icon and selected flag, leaving edit_time and
 * custom_time at zero.
 */
package com.velvaro.news.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "SubscribeBean")
public class SubscribeBean  implements Serializable{
	private static final long serialVersionUID = -4490972554258074612L;

	/**
	 * No-argument constructor that ORMLite needs to build rows when reading.
	 */
	public SubscribeBean() {
	}
	public SubscribeBean(String id,String name,String icon_url,int selected) {
		this.subscribeid = id;
		this.name = name;
		this.icon_url = icon_url;
		this.selected = selected;
	}

	@DatabaseField(id = true)
	public String subscribeid;
	@DatabaseField
	public String name;
	@DatabaseField
	public String icon_url;
	@DatabaseField
	public int selected;			// 0 没选中，1 选中
	@DatabaseField
	public long edit_time;			// 订阅号最后更新时间
	@DatabaseField
	public long custom_time;		// 成为会员时间
}
