/*
 * Reports a page change in the weekly pager, with the new position.
 */
package com.velvaro.news.events;

public class WeeklyPageEvent {
	public static final String PAGE_VIEW_CHANGED = "周刊verticalviewpager页面切换";
	/**
	 * 内部pageview标示符
	 */
	public int position;
	
	public String action;
}
