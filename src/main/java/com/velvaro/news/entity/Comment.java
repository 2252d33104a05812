package com.velvaro.news.entity;

import java.io.Serializable;

/** One comment of an article, as the comment pages show it; the comment list (CommentAdapter) reads it as a CommentBean. */
public class Comment extends CommentBean implements Serializable {
	public String commentId;
	public String userName;
	public String avatar;
	public String content;
	public String location;
	/** Seconds since 1970, as text. */
	public String time;
	public int zanCount;
	public int lowCount;
	/** The reader's vote on it: 0 none, 1 up, 2 down. */
	public int voteState;
}
