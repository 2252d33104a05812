/*
 * Signals that the user center was opened from the main screen.
 */
package com.velvaro.news.events;

/**
 * 主界面点击用户中心的Event
 */
public class UserCenterClickEvent {
	
	public static final String ACTION_USERCENTER_CLICKED="点击进入用户中心";
	
	/**
	 * Fields action : 标识
	 */
	public String action;
}
