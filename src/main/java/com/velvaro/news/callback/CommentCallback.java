package com.velvaro.news.callback;

/** A page that hosts CommentFragment: told when a comment has been posted, and asked to redraw its list. */
public interface CommentCallback {
	void refreshList();

	void onCommentSuccess();
}
