/*
 * Holds its own copy of the year strings and the selected index; setYears and setSelected each
 * redraw, and getView sets every row's weight so that only the row at selected is bold.
 */
package com.velvaro.news.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** The years to choose on the weekly shelf (the first is the latest issues); the chosen one is in bold. */
public class YearAdapter extends BaseAdapter {
	private final Context context;
	private final List<String> years = new ArrayList<String>();
	/**
	 * Starts at 0, the first year, and is not checked against the size, so an index past the end
	 * bolds no row.
	 */
	private int selected;

	public YearAdapter(Context context) {
		this.context = context;
	}

	public void setYears(List<String> list) {
		years.clear();
		years.addAll(list);
		notifyDataSetChanged();
	}

	public void setSelected(int position) {
		selected = position;
		notifyDataSetChanged();
	}

	/** The year at position, "" past the end. */
	public String getYear(int position) {
		// Only the upper bound is checked; a negative position still throws.
		return position < years.size() ? years.get(position) : "";
	}

	@Override
	public int getCount() {
		return years.size();
	}

	@Override
	public Object getItem(int position) {
		return years.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) (convertView != null ? convertView
				: View.inflate(context, android.R.layout.simple_list_item_1, null));
		view.setText(years.get(position));
		// Set on every bind, because a recycled row may have been the bold one.
		view.setTypeface(null, position == selected ? Typeface.BOLD : Typeface.NORMAL);
		return view;
	}
}
