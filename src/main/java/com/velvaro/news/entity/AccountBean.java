/*
 * Plain holder of one account's string fields, each starting as an empty string rather than null.
 */
package com.velvaro.news.entity;

public class AccountBean {
	
	public String uid = "";
	public String username = "";
	public String email = "";
	public String type = "";
	public String avatar = "";
	public String moblie = "";
	
	/**
	 * The printed form leaves out type, so accounts that differ only in type print alike.
	 */
	public String toString(){
		return "[uid="+this.uid+",\nusername="+this.username+",\nemail="+this.email+",\navatar="+this.avatar+",\nmoblie="+this.moblie+"]"; 
	}
	
}
