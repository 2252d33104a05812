/*
 * Result of posting a comment: success starts empty, while id and message start null.
 */
package com.velvaro.news.entity;

public class CommentResult {
	public String success = "";
	public String id;
	public String message;
}
