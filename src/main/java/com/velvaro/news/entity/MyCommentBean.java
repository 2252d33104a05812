/*
 * One of the user's comments together with its article or topic.
 */
package com.velvaro.news.entity;

public class MyCommentBean {
	public String comment_content;
	public ArticleBean article;
	public String app_id;
	public String comment_id;
	public String create_time;
	
	public String topic_title; //话题标题 当文章id为0时
	public String topic_id; //话题id
}
