/*
 * Fetches a page of a blog author's posts and marks whether that author is followed locally.
 */
package com.velvaro.news.logic;

import android.text.TextUtils;

import com.velvaro.news.db.DbHelper;
import com.velvaro.news.entity.BlogInfo;
import com.velvaro.news.db.bean.MyAttentionBean;
import com.velvaro.news.network.ZenmeNixRequest;
import com.velvaro.news.network.HttpResult;
import com.velvaro.news.parser.ZenmeNixParse;

import java.util.List;

/**
 * 专栏作者
 *
 */
public class BlogAuthorLogic {

	/**
	 * @param next_page_url
	 * @param authorid
	 * @param page
	 */
	public static BlogInfo getBlogInfo(String next_page_url, String authorid,
			int page) {
		BlogInfo info = new BlogInfo();
		HttpResult httpResult = ZenmeNixRequest.getBlogRequest(next_page_url,
				authorid, page);
		if (httpResult.status) {
			info = ZenmeNixParse.parseBlogInfo(httpResult.json);
		} else {
			info.errorcode = httpResult.code;
			info.msg = httpResult.msg;
		}
		// The follow check runs even when the request failed. Any MyAttentionBean row with this
		// author_id sets attention_flag; an empty id skips the lookup.
		if (!TextUtils.isEmpty(authorid)) {
			DbHelper<MyAttentionBean> dbAttention = new DbHelper<MyAttentionBean>(
					MyAttentionBean.class);
			List<MyAttentionBean> listAttention = dbAttention
					.queryForBuilder(0, 0, "author_id", authorid, null, false);
			if (listAttention != null && listAttention.size() > 0) {
				info.attention_flag = true;
			}
		}
		return info;
	}

}
