/*
 * Holds a list of search keyword strings, starting empty rather than null.
 */
package com.velvaro.news.entity;

import java.util.ArrayList;
import java.util.List;

public class SearchKeyInfo extends CommonData {
	public List<String> keyList = new ArrayList<String>();
}
