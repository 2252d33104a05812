/*
 * Signals a dialog state change; its only declared action hides the guiding dialog.
 */
package com.velvaro.news.events;

/**
 * Dialog的Event
 */
public class DialogEvent {
	/**
	 * Fields GUIDING_DIALOG_DISMISS : 隐藏引导dialog
	 */
	public static final String GUIDING_DIALOG_DISMISS = "隐藏引导dialog";
	
	public String action;
}
