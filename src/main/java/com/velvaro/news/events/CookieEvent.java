/*
 * Signals that cookies were cleared, through its single action constant.
 */
package com.velvaro.news.events;

public class CookieEvent {

	/**
	 * @Fields ACTION_COOKIES_CLEARED : Cookies被清除了
	 */
	public static final String ACTION_COOKIES_CLEARED = "Cookies被清除了";

	public String action;
	
}
