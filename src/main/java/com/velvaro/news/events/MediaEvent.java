/*
 * Signals audio playback start, stop or failure through its action string.
 */
package com.velvaro.news.events;

public class MediaEvent {
	
	public static final String ACTION_AUDIO_START = "点击开始播放音频"; 
	
	public static final String ACTION_AUDIO_STOP = "音频播放停止"; 
	
	public static final String ACTION_AUDIO_FAILED = "音频播放失败";
	
	public String action;
}
