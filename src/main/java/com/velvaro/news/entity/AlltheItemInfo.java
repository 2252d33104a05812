/*
 * One page of a list response: news_list starts empty, while next_page_url and header_pic_and_ad
 * start null, so callers must check those two before use.
 */
package com.velvaro.news.entity;
import com.velvaro.news.entity.AlltheItemBean;
import com.velvaro.news.entity.AlltheItemHeaderBean;

import java.util.ArrayList;
import java.util.List;

public class AlltheItemInfo extends CommonData {
	public List<AlltheItemBean> news_list = new ArrayList<AlltheItemBean>();
	public String next_page_url = null;
	
	public List<AlltheItemHeaderBean> header_pic_and_ad = null;//由于广告图位置不固定,所以广告图也一并取出
}
