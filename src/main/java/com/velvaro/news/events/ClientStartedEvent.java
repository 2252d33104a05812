/*
 * Signals that the main screen has started, and action names it.
 */
package com.velvaro.news.events;

/**
 * 主界面启动
 */
public class ClientStartedEvent {

	public static final String ACTION_CLIENT_STARTED = "应用主界面启动";
	
	public String action;
}
