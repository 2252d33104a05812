/*
 * Sync payload carrying collections, attentions, channels and subscriptions. Unlike the other
 * wrappers these lists start as null, so readers must check them before iterating.
 */
package com.velvaro.news.entity;
import com.velvaro.news.db.bean.ChannelBean;
import com.velvaro.news.db.bean.MyAttentionBean;
import com.velvaro.news.db.bean.MyCollectBean;
import com.velvaro.news.db.bean.SubscribeBean;

import java.util.List;

public class SyncInfo extends CommonData {
	public List<MyCollectBean> collect = null;
	public List<MyAttentionBean> attention = null;
	public List<ChannelBean> channel = null;
	public List<SubscribeBean> subscibe = null;
}
