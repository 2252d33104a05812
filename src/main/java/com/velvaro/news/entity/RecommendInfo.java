/*
 * Recommendation page: list and adBeans start empty, while next_page_url, refresh_msg and
 * ad_positions start null.
 */
package com.velvaro.news.entity;
import com.velvaro.news.entity.RecommendBean;

import java.util.ArrayList;
import java.util.List;

public class RecommendInfo extends CommonData {
	public List<RecommendBean> list = new ArrayList<RecommendBean>();
	public String next_page_url = null;
	public String refresh_msg = null;
	public List<RecommendBean> adBeans = new ArrayList<RecommendBean>();//目前3个（这个属性宁是第一条数据带的，不是列表数据）
	public String ad_position;
	/**
	 * Holds several slots, where ad_position is a single string.
	 */
	public int[] ad_positions;//多个广告位
}
