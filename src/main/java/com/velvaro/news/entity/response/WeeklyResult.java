package com.velvaro.news.entity.response;

import com.velvaro.news.db.bean.NewsItemBean;
import com.velvaro.news.db.bean.WeeklyBean;

import java.util.List;

/**
 * The server's weekly answer: status 0 on success; one issue and its news, or a list of issues (data) with the next
 * page's URL.
 */
public class WeeklyResult {
	public int status = -1;
	public String msg = "";
	public WeeklyBean weekly;
	public List<NewsItemBean> newsList;
	public List<WeeklyBean> data;
	public String nextPageUrl;
}
