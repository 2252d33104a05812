package com.velvaro.news.events;

/**
 * Weekly
 */
public class WeeklyClickEvent {
	/**
	 * Fields CHANGE : 切换
	 */
	public static final String CHANGE = "切换页面";
	
	/**
	 * Holds CHANGE, the only action defined here, and is null by default.
	 */
	public String action;
}
