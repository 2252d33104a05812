package com.velvaro.news.entity;

import java.util.List;

/**
 * Unlike the other Info classes, every list defaults to null, so each one needs a null check.
 */
public class SyncInfo extends CommonData {
	public List<MyCollectBean> collect = null;
	public List<MyAttentionBean> attention = null;
	public List<ChannelBean> channel = null;
	public List<SubscribeBean> subscibe = null;
}
