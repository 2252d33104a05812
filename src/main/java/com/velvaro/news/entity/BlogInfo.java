/*
 * Blog page response: rows starts empty, every string starts null and attention_flag defaults to
 * false.
 */
package com.velvaro.news.entity;

import java.util.ArrayList;
import java.util.List;

public class BlogInfo extends CommonData{

	/**
	 * Created empty so looping over it needs no null check.
	 */
	public List<BlogBean> rows = new ArrayList<BlogBean>();
	public String sum = null;
	public String name = null;
	public String summary = null;//头像下面的更新
	public String blog_title =  null;
	public String type = null;
	public String author_img_url = null;//博客头图
	public String user_img_url = null;//作者头像
	public String next_page_url = null;
	public boolean attention_flag;//是否已经收藏
}
