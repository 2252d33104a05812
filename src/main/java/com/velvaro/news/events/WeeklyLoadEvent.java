package com.velvaro.news.events;

import com.velvaro.news.db.bean.WeeklyBean;

import java.util.List;

/**
 * weeklyBeans stays null unless set, and isRefresh defaults to false.
 */
public class WeeklyLoadEvent {
	public static final String DATA_CHANGED = "数据更新";
	/**
	 * Fields weeklyBeans : 周刊列表
	 */
	public List<WeeklyBean> weeklyBeans;
	/**
	 * Fields action : 刷新标志
	 */
	public String action;
	/**
	 * 是否刷新的请求
	 */
	public boolean isRefresh;

}
