/*
 * Serializable payload of one pushed article; every field is a string, counts and ids included, so
 * numeric use needs parsing.
 */
package com.velvaro.news.entity;

import java.io.Serializable;

public class PushMessage implements Serializable {
	
	private static final long serialVersionUID = 4807076290827934023L;
	public String articleid;
	public String imageurl;
	public String userimgurl;
	public String articletitle;
	public String summary;
	public String commentcounts;
	public String sourceid;
	public String authorname;
	public String article_type;
	public String video_url;
	public String create_time;
	public String topic_id;
	public String weekly_id;
	
}
