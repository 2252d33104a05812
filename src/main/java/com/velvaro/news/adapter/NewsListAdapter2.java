/*
 * Binds an owned list of news items to plain title-and-summary rows; setData replaces the whole
 * list and redraws, and subclasses reach the protected list to grow it. A tap passes the item's
 * id, article type and web URL to ActivityUtils.openArticle.
 */
package com.velvaro.news.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvaro.news.R;
import com.velvaro.news.db.bean.NewsItemBean;
import com.velvaro.news.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

/** A plain list of news (title and summary); a tap opens the article by its type. */
public class NewsListAdapter2 extends BaseAdapter {
	protected final Context context;
	/**
	 * The adapter owns this list: callers' items are copied into it, so later changes to a
	 * caller's list don't reach it.
	 */
	protected final List<NewsItemBean> items = new ArrayList<NewsItemBean>();

	public NewsListAdapter2(Context context) {
		this.context = context;
	}

	public void setData(List<NewsItemBean> list) {
		items.clear();
		items.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they shift as the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : View.inflate(context, R.layout.item_news_plain, null);
		final NewsItemBean item = items.get(position);
		((TextView) view.findViewById(R.id.tv_title)).setText(item.title);
		((TextView) view.findViewById(R.id.tv_summary)).setText(item.summary);
		// The listener is set on every bind so a recycled row opens the item now bound to it, not
		// the one it showed before.
		view.setOnClickListener(v -> ActivityUtils.openArticle(context, new Intent(), item.id, item.article_type, item.web_url));
		return view;
	}
}
