package com.velvaro.news.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/** A list adapter over a list that can be added to or replaced. */
public abstract class AbstractAdapter<T> extends BaseAdapter {
	protected final List<T> list = new ArrayList<T>();

	public List<T> getList() {
		return list;
	}

	/** Appends items (load more). */
	public void add(List<T> items) {
		list.addAll(items);
		notifyDataSetChanged();
	}

	/** Replaces all items (refresh). */
	public void update(List<T> items) {
		list.clear();
		list.addAll(items);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
