/*
 * Response wrapper holding one Result, which stays null until it is assigned.
 */
package com.velvaro.news.entity;

public class UserSuggestionResulInfo extends CommonData {
	public Result result;
}
