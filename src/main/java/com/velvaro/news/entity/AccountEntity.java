package com.velvaro.news.entity;

import java.io.Serializable;

/** The signed-in account, as the login and register calls return it. */
public class AccountEntity implements Serializable {
	public String uid = "";
	public String token = "";
	public String username = "";
	public String email = "";
	public String mobile = "";
	public String avatar = "";
}
