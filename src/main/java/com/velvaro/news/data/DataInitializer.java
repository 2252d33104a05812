package com.velvaro.news.data;

import com.velvaro.news.db.bean.ChannelBean;
import com.velvaro.news.logic.ChannelLogic;

import java.util.List;

/** The channels that the program set up at its start: the reader's own. */
public class DataInitializer {
	public static List<ChannelBean> getChannels() {
		return ChannelLogic.getLocalUserChannels();
	}
}
