/*
 * Shows hot search words as centred text cells built in code, with no layout file; setData copies
 * the given words in, and a null list leaves the adapter empty.
 */
package com.velvaro.news.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** The hot search words, one cell each. */
public class SearchKeyAdapter extends BaseAdapter {
	private final Context context;
	private final List<String> keys = new ArrayList<String>();

	public SearchKeyAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<String> list) {
		keys.clear();
		if (list != null) keys.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return keys.size();
	}

	@Override
	public String getItem(int position) {
		return keys.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused only when it is a TextView; otherwise a new cell is made.
		TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		cell.setGravity(Gravity.CENTER);
		// The padding is in raw pixels, not dp.
		cell.setPadding(8, 16, 8, 16);
		cell.setText(keys.get(position));
		return cell;
	}
}
