package com.velvaro.news.events;

/**
 * The default 0 matches neither state, so set state before posting.
 */
public class PushSwitchEvent {

	// 1 开启  2 关闭
	public int state;
	
}
