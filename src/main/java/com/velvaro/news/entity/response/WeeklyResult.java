package com.velvaro.news.entity.response;

import com.velvaro.news.db.bean.NewsItemBean;
import com.velvaro.news.db.bean.WeeklyBean;

import java.util.List;

/** One weekly issue as the server gives it: status 0 on success, the issue and its news. */
public class WeeklyResult {
	public int status = -1;
	public String msg = "";
	public WeeklyBean weekly;
	public List<NewsItemBean> newsList;
}
