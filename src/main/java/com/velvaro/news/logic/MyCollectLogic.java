/*
 * Reads every saved article ordered by collect_time, and deletes a single saved article; both work
 * directly on the local database.
 */
package com.velvaro.news.logic;

import com.velvaro.news.db.DbHelper;
import com.velvaro.news.db.bean.MyCollectBean;

import java.util.List;

public class MyCollectLogic {

	public static List<MyCollectBean> loadMyCollect() {
		DbHelper<MyCollectBean> dbHelper=new DbHelper<MyCollectBean>(MyCollectBean.class);
		return dbHelper.queryForBuilder(0, 0, null, null, "collect_time", false);
	}
	
	/**
	 * 根据MyCollectBean对象删除单条收藏数据
	 * @param myCollectBean
	 */
	public static void deleteMyCollect(MyCollectBean myCollectBean){
		DbHelper<MyCollectBean> dbHelper=new DbHelper<MyCollectBean>(MyCollectBean.class);
		dbHelper.delete(myCollectBean);
	}
}
