/*
 * Signals a channel change, either one channel added or customization saved, with the affected
 * channel.
 */
package com.velvaro.news.events;

import com.velvaro.news.db.bean.ChannelBean;

public class ChannelEvent {

	public static final String ACTION_ADD = "单个频道添加";

	public static final String ACTION_SAVE_COMPLETE = "频道定制并保存完成";
	
	public String action;
	
	public ChannelBean channel;
}
