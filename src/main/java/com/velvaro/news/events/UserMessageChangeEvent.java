/*
 * Reports that the user's profile changed, or specifically the avatar.
 */
package com.velvaro.news.events;

/**
 * 用户信息变化Message
 */
public class UserMessageChangeEvent {

	public static final String ACTION_USER_INFO_CHANGED = "用户资料改变";
	public static final String ACTION_USER_INFO_HEADER_CHANGED = "用户头像改变";
	
	/**
	 * Fields action : 更新状态
	 */
	public String action;
}
