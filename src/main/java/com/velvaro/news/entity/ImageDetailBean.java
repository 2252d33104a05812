/*
 * Serializable entry for one picture in a gallery.
 */
package com.velvaro.news.entity;

import java.io.Serializable;

public class ImageDetailBean implements Serializable{

	private static final long serialVersionUID = 5737842963804327772L;
	public String url;
	public String title;
	public String url_summary;
	public String share_title;
	public String share_summary;
	public int source_id;
	public String from_web_url;
	/**
	 * Together with count this gives a position, for example sortorder 3 with count 10.
	 */
	public int sortorder;//顺序
	public int count;//总数
}
