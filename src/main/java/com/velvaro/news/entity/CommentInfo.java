/*
 * CommonData with two comment counts and a list of CommentBean that starts empty.
 */
package com.velvaro.news.entity;

import java.util.ArrayList;

public class CommentInfo extends CommonData{
	public int comment_count;//普通评论
	public int wonderful_count;//精华评论
	public ArrayList<CommentBean> list = new ArrayList<CommentBean>();
}
