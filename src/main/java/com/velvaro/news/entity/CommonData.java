/*
 * Base for response holders: errorcode defaults to 0 and msg to an empty string.
 */
package com.velvaro.news.entity;

public class CommonData {
	public int errorcode;
	public String msg = "";
}
