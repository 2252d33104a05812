/*
 * Links to the neighbouring items: both ids default to 0, and the titles and picture urls default
 * to empty strings.
 */
package com.velvaro.news.entity;

import java.io.Serializable;

public class ImageDetailExtraBean implements Serializable {

	private static final long serialVersionUID = 4684066536539048202L;

	public int next_id;
	public int prev_id;
	
	public String prev_title = "";
	public String prev_picture_url = "";
	public String next_title = "";
	public String next_picture_url = "";
	
}
