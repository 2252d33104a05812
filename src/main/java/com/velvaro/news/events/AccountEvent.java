/*
 * Carries an account notification: action names what happened, with the string constants as its
 * declared values, and the other fields hold the matching account data.
 */
package com.velvaro.news.events;

import com.velvaro.news.entity.AccountEntity;
import com.velvaro.news.entity.ThirdPartyAccount;

public class AccountEvent {
	
	/**
	 * Actions are told apart by their text, so each constant needs a distinct string.
	 */
	public static final String USER_LOGIN_COMPLETE ="用户登录完成";
	
	public static final String USER_LOGIN_BY_CX_COMPLETE ="财新通行证登录成功";
	
	public static final String USER_AUTH_BY_WEIXIN_COMPLETE = "微信登录授权成功";
	
	public static final String USER_LOGOUT_COMPLETE = "用户退出账号完成";
	
	public static final String USER_REGISTER_COMPLETE = "手机号注册成功";
	
	public static final String USER_REFACTOR_PWD_COMPLETE = "修改密码成功";
	
	public static final String USER_BING_MOBILE_SUCCESS = "绑定手机号成功";
	
	public static final String USER_BACK_FROM_BING_PAGE = "从绑定界面回来";
	
	public String action;
	
	public AccountEntity accountEntity;
	 
	public ThirdPartyAccount thirdAccount;
	
	public String account;
	
	public String pwd;
}
