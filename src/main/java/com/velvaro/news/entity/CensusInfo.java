/*
 * Adds one data string to CommonData; the constructor only calls super.
 */
package com.velvaro.news.entity;

public class CensusInfo extends CommonData {
	public String data;
	public CensusInfo(){
		super();
	}
}
