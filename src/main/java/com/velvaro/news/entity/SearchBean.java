package com.velvaro.news.entity;

/**
 * article_type and create_time stay strings, so callers compare or parse the text.
 */
public class SearchBean {
	public String id;
	public String title;
	public String article_type;  	// “1” 为 "普通"，“2” 为 "附件"，“3” 为 "专题"，“4” 为 "调查"
	public String summary;
	public String create_time;		// 格式：yyyy-MM-dd HH:mm:ss
	public int type; 				// 0 正常， 1 加会员关注的关键词
	
}
