package com.velvaro.news.entity;

import java.io.Serializable;

/** An account of a sign-in platform (Weibo, QQ, WeChat) as its SDK gives it. */
public class ThirdPartyAccount implements Serializable {
	public String platformType;
	public String openId;
	public String userId;
	public String userName;
	public String userIcon;
	public String token;
	public String expiresTime;
	public String snsUserUrl;
	public String extraInfo;
}
