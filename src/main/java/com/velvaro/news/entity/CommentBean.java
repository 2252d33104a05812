/*
 * One comment with its author, content, counters and an optional nested reply.
 */
package com.velvaro.news.entity;

public class CommentBean {
	public int comment_id;
	public int user_id;
	public String user_name = null;
	public String comment_content = null;
	public String city = null;
	public int reply_id;
	public int sp;
	public int op;
	public int flag;//0:评论 1:弹幕
	public int topic_id;
	public String create_time = null;
	/**
	 * Each reply can hold its own reply, so a chain of replies forms a linked list that ends at
	 * null.
	 */
	public CommentBean reply;//被回复的评论
	
	
	/**
	 * Concatenation calls reply's own toString, so the whole reply chain is printed; a null reply
	 * prints as "null", and flag is left out.
	 */
	public String toString(){
		return "CommentBean [comment_id=" + comment_id + ", user_id="
				+ user_id + ", user_name=" + user_name + ", comment_content="
				+ comment_content + ", city=" + city + ", reply_id="
				+ reply_id + ", sp=" + sp + ", op=" + op + ", topic_id="
				+ topic_id + ", create_time=" + create_time + ", reply="
				+ reply + "]";
	}
}
