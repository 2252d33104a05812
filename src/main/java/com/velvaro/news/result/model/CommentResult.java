package com.velvaro.news.result.model;

/** The answer to a posted comment or reply: success, or the server's message. */
public class CommentResult {
	public boolean success;
	public String message;
}
