/*
 * Serializable summary of one picture group, with its thumbnail size, picture count and a long
 * group_id.
 */
package com.velvaro.news.entity;

import java.io.Serializable;

public class ImageGroupBean implements Serializable {
	
	private static final long serialVersionUID = 6515909023118921888L;
	public String group_title;
	public String thumb_url;
	public int thumb_width;
	public int thumb_height;
	public int pic_count;
	public long group_id;
}
