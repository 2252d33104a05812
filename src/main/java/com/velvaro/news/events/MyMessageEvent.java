/*
 * Reports that marking one message, or all unread messages, as read succeeded.
 */
package com.velvaro.news.events;

/**
 * 我的消息的Event
 */
public class MyMessageEvent {
	/**
	 * Fields ACTION_SETREADFLAG_SUCCESS : 单条消息标记已读成功
	 */
	public static final String ACTION_SETREADFLAG_SUCCESS="单条消息标记已读成功";
	
	public static final String ACTION_SETREADFLAG_ALL_SUCCESS="所有未读消息标记已读成功";
	
	public String action;
}
