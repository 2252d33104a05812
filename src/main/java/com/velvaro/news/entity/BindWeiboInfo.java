/*
 * Adds a weiboid string to CommonData's fields; the constructor only calls the superclass one.
 */
package com.velvaro.news.entity;

public class BindWeiboInfo extends CommonData {
	public String weiboid;
	
	public BindWeiboInfo(){
		super();
	}
}
