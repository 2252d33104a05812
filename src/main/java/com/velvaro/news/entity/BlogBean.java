/*
 * Serializable summary of one blog entry, with its count and timestamp kept as strings.
 */
package com.velvaro.news.entity;

import java.io.Serializable;

public class BlogBean implements Serializable {
	private static final long serialVersionUID = -5930940213810213953L;
	
	public String id;
	public String title;
	public String create_time;
	public String comment_count;
	public String article_type;
	public String summary;
	
}
