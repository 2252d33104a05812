/*
 * Topic response combining the topic header row with its article list and category list. All three
 * start as empty objects instead of null.
 */
package com.velvaro.news.entity;
import com.velvaro.news.db.bean.CategoryBean;
import com.velvaro.news.db.bean.TopicBean;
import com.velvaro.news.db.bean.TopicRowBean;

import java.util.ArrayList;
import java.util.List;

public class TopicInfo extends CommonData {
	
	public TopicRowBean row = new TopicRowBean();
	public List<TopicBean> rows_articles = new ArrayList<TopicBean>();
	public List<CategoryBean> rows_category = new ArrayList<CategoryBean>();
	
}
