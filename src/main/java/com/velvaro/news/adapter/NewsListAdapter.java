package com.velvaro.news.adapter;

import android.content.Context;

import com.velvaro.news.db.bean.NewsItemBean;

import java.util.List;

/** A plain news list that grows page by page. */
public class NewsListAdapter extends NewsListAdapter2 {
	public NewsListAdapter(Context context) {
		super(context);
	}

	public void addData(List<NewsItemBean> list) {
		items.addAll(list);
		notifyDataSetChanged();
	}

	public void clearData() {
		items.clear();
		notifyDataSetChanged();
	}
}
