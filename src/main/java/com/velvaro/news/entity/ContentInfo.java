/*
 * Article detail response holding the article with its related news, comments and topic relations,
 * each list created empty.
 */
package com.velvaro.news.entity;

import java.util.ArrayList;

public class ContentInfo extends CommonData {
	/**
	 * Starts null, unlike the lists below.
	 */
	public ArticleBean article;
	public ArrayList<RelationNewsBean> relation = new ArrayList<RelationNewsBean>();
	public ArrayList<CommentBean> comment = new ArrayList<CommentBean>();
	public ArrayList<TopicRelationBean> topicrelationList = new ArrayList<TopicRelationBean>();
	public String category_title;//专栏名字
	public String channel_title;
	public String keywords;//关键词
	public int comment_count;//评论数量
	public int praise;//点赞数量
	/**
	 * collect_flag and attention_flag start false, while channel_flag starts true.
	 */
	public boolean collect_flag = false;//收藏
	public String icon_url;//作者头像
	public String subscribe_title;//订阅名称
	public boolean attention_flag = false;//订阅收藏
	public boolean channel_flag = true;//收藏
}
