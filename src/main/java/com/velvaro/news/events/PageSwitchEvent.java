/*
 * Either commands a tab switch or reports that one happened, and index gives the tab.
 */
package com.velvaro.news.events;

/**
 * 切换Tab的Event
 */
public class PageSwitchEvent {
	public static final String SWITCH_TAB= "切换tab指令";
	
	public static final String TAB_CHANGED = "tab页已经被切换了";
	
	public String action;
	
	public int index;
}
