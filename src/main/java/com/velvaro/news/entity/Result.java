/*
 * Code and message pair, both starting as empty strings rather than null.
 */
package com.velvaro.news.entity;

public class Result {
	public String code = "";
	public String message = "";
}
