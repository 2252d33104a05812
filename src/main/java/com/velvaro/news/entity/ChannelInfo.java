/*
 * CommonData plus a list of ChannelBean that starts empty.
 */
package com.velvaro.news.entity;
import com.velvaro.news.db.bean.ChannelBean;

import java.util.ArrayList;
import java.util.List;

public class ChannelInfo extends CommonData {
	public List<ChannelBean> channelList = new ArrayList<ChannelBean>();
}
