/*
 * Search response with recommended and matched SearchBean lists, each starting as an empty list
 * rather than null.
 */
package com.velvaro.news.entity;

import java.util.ArrayList;
import java.util.List;

public class SearchInfo extends CommonData {
	public List<SearchBean> recommendList = new ArrayList<SearchBean>();
	public List<SearchBean> searchList = new ArrayList<SearchBean>();
}
