/*
 * Asks for a reply to a comment, made either from the comment detail or from the article and
 * comment list.
 */
package com.velvaro.news.events;

import com.velvaro.news.entity.Comment;

public class CommentReplyEvent {
	public static String REPLY_COMMENT_FROMDETAIL = "评论详情中回复评论";
	public static String REPLY_OR_PUBULISH_COMMENT = "正文页或评论列表中评论或回复评论";
	public Comment commentToReply;
	public String action;
	public boolean isWonderFullComment;

	public CommentReplyEvent(Comment commentToReply, String action) {
		this.commentToReply = commentToReply;
		this.action = action;
	}

	/**
	 * The two-argument constructor leaves isWonderFullComment false.
	 */
	public CommentReplyEvent(Comment commentToReply,
			boolean isWonderFullComment, String action) {
		this.commentToReply = commentToReply;
		this.isWonderFullComment = isWonderFullComment;
		this.action = action;
	}

}
