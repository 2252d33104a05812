package com.velvaro.news.entity;

/** What WeChat needs to pay an order (code 0: usable). */
public class WechatPayParams {
	public int code = -1;
	public String appId, partnerId, prepayId, nonceStr, timeStamp, packageValue, sign;
}
