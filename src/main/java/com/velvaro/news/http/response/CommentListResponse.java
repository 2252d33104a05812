package com.velvaro.news.http.response;

import com.velvaro.news.entity.Comment;

import java.util.ArrayList;

/** A page of comments: code 0 is success; message holds the server's text otherwise. */
public class CommentListResponse {
	public int code = -1;
	public String message;
	public ArrayList<Comment> comments = new ArrayList<Comment>();
}
