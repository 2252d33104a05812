/*
 * Response holder that adds three lists to CommonData, each created empty so callers can add to
 * them or loop over them without a null check.
 */
package com.velvaro.news.entity;
import com.velvaro.news.db.bean.AllSubscribeBean;
import com.velvaro.news.db.bean.SubscribeBean;

import java.util.ArrayList;
import java.util.List;

public class AllSubscribeInfo extends CommonData {

	public List<AllSubscribeBean> allSubscribelist =new ArrayList<AllSubscribeBean>();//最新一个
	/**
	 * Nested list in which each inner list is its own group of entries.
	 */
	public List<List<AllSubscribeBean>> arrayLists = new ArrayList<List<AllSubscribeBean>>();//最新二个
	public List<SubscribeBean> listsuBeans = new ArrayList<SubscribeBean>();//最新三个
	
}
