/*
 * CommonData with a list of MyCommentBean that starts null.
 */
package com.velvaro.news.entity;

import java.util.List;

public class MyCommentInfo extends CommonData {
	public List<MyCommentBean> commentList;

}
