/*
 * Adds one AccountBean, null until set, to the errorcode and msg that CommonData carries.
 */
package com.velvaro.news.entity;

public class AccountInfo extends CommonData {

	public AccountBean accountBean;
}
