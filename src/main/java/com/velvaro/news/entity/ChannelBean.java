/*
 * ORMLite row for the Channel table describing one channel, its place in the ordering and its
 * selection state; equality and hashing depend on channelid alone.
 */
package com.velvaro.news.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "Channel")
public class ChannelBean implements Serializable {

	private static final long serialVersionUID = -6465237897027410019L;
	
	/**
	 * 
	 * @param channelid
	 * @param name
	 * @param orderId 此项为id在"管理频道"中显示时的顺序
	 * @param selected
	 * @param show_type
	 */
	public ChannelBean(String channelid,String name,int orderId,int selected,String show_type){
		// This constructor leaves custom_time at 0.
		this.channelid = channelid;
		this.name = name;
		this.orderId = orderId;
		this.selected = selected;
		this.show_type = show_type;
	}
	
	/**
	 * No-argument constructor that ORMLite uses to create instances when it reads rows.
	 */
	public ChannelBean(){
		
	}
	
	@DatabaseField(id = true)
	public String channelid;
	@DatabaseField
	public String name;
	@DatabaseField
	public int orderId;
	@DatabaseField
	public int selected;
	@DatabaseField
	public String show_type;
	@DatabaseField
	public long custom_time;
	@Override
	public boolean equals(Object o) {
		// Two beans are equal when their channelid strings match, whatever their name, order or
		// selection; the receiver's channelid must be non-null, or this call throws
		// NullPointerException.
		if(o instanceof ChannelBean){
			ChannelBean oo = (ChannelBean)o;
			if(channelid.equals(oo.channelid)){
				return true;
			}else{
				return false;
			}
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Uses channelid alone, matching equals, and maps a null channelid to 0.
		return channelid == null ? 0 : channelid.hashCode();
	}
}
