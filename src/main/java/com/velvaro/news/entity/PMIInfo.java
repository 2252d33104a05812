/*
 * List response: news_list, header_pic_and_ad and category_list start empty, while next_page_url
 * and sponsor start null and need checking.
 */
package com.velvaro.news.entity;
import com.velvaro.news.entity.PMIBean;
import com.velvaro.news.db.bean.PMICategoryBean;
import com.velvaro.news.entity.PMIHeaderBean;

import java.util.ArrayList;
import java.util.List;

public class PMIInfo extends CommonData {
	public List<PMIBean> news_list = new ArrayList<PMIBean>();
	public String next_page_url = null;
	
	public List<PMIHeaderBean> header_pic_and_ad = new ArrayList<PMIHeaderBean>();//由于广告图位置不固定,所以广告图也一并取出
	/**
	 * Holds only a url.
	 */
	public PMISponsorBean sponsor;
	public List<PMICategoryBean> category_list = new ArrayList<PMICategoryBean>();
}
