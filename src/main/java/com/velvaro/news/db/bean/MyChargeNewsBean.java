/*
 * Plain in-memory article holder with no ORMLite mapping and no Serializable interface, so ORMLite
 * cannot store it.
 */
package com.velvaro.news.db.bean;

public class MyChargeNewsBean {
	public String id;
	public String title = "";
	public String pics = "";
	public long time;
	public String author_img = "";
	public String author_name = "";
	public int icon_tag;
	public String tag_image;
	public int article_type;
	public String video_url;
	public String web_url;

	public MyChargeNewsBean() {
		
	}
	
}
