/*
 * CommonData with a result and two rank lists created empty; result starts null.
 */
package com.velvaro.news.entity;

import java.util.ArrayList;

public class RankInfo extends CommonData {
	
	public Result result;
	public ArrayList<Rank> zenmenix_list = new ArrayList<Rank>();
	public ArrayList<Rank> other_list = new ArrayList<Rank>();
	
}
