/*
 * One ranking entry.
 */
package com.velvaro.news.entity;

import java.io.Serializable;

/**
 * 深度排行榜
 *
 */
public class Rank implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	public String id;
	public String url;
	public String title;
	public String pic;
	public String summary;
	public String type; // 1: 财新，2:非财新
	
	/**
	 * "1".equals is used, so a null type gives false rather than throwing.
	 */
	public boolean isZenmenix() {
		return "1".equals(type);
	}
	
	/**
	 * A type other than "1" or "2" makes both checks false.
	 */
	public boolean isOther() {
		return "2".equals(type);
	}
	
}
