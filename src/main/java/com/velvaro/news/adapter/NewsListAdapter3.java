package com.velvaro.news.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.widget.AbsListView;

import com.velvaro.news.db.bean.AdBean;
import com.velvaro.news.db.bean.NewsItemBean;

import java.util.List;

/** The news list of a channel or a topic, with the ads that the list's page gave (the ad SDK shows none). */
public class NewsListAdapter3 extends NewsListAdapter {
	private boolean topicMode;
	private List<AdBean> articleAds;
	private SparseArray<SparseArray<Object>> positionAds;
	private SparseArray<SparseArray<Object>> categoryAds;
	private final SparseArray<Boolean> adLoaded = new SparseArray<Boolean>();

	public NewsListAdapter3(Context context) {
		super(context);
	}

	/** A topic's list (no channel rows). */
	public void setTopicMode(boolean topicMode) {
		this.topicMode = topicMode;
	}

	/** Rows take the current day/night colours when they are bound again. */
	public void refreshTheme() {
		notifyDataSetChanged();
	}

	public void setArticleAds(List<AdBean> ads) {
		articleAds = ads;
	}

	public void setPositionAds(SparseArray<SparseArray<Object>> ads) {
		positionAds = ads;
	}

	public void setCategoryAds(SparseArray<SparseArray<Object>> ads) {
		categoryAds = ads;
	}

	public void setAdLoaded(int position, boolean loaded) {
		adLoaded.put(position, loaded);
		notifyDataSetChanged();
	}

	public void clearItems() {
		clearData();
	}

	public void addItems(List<NewsItemBean> list) {
		addData(list);
	}

	public List<NewsItemBean> getItems() {
		return items;
	}

	/** The list's scroll state: once it comes to rest the rows are bound again. */
	public void setScrollState(int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) notifyDataSetChanged();
	}
}
