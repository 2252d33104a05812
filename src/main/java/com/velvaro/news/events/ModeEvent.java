/*
 * Signals a display mode switch, with MODE_DAY (1) and MODE_NIGHT (2) as the declared values of
 * mode.
 */
package com.velvaro.news.events;

/**
 * 模式切换的event
 */
public class ModeEvent {
	public static final String ACTION_MODE_SWITCH = "模式切换";
	
	public static final int MODE_DAY = 1;
	
	public static final int MODE_NIGHT = 2;

	public String action;
	
	public int mode;
}
