/*
 * Shows share platform names as centred text cells built in code. The list is the caller's own and
 * is read on each call, so changes to it appear when the list view next rebinds.
 */
package com.velvaro.news.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/** The share platforms (ShareSDK names) of the share sheet, one labelled cell each. */
public class ShareAdapter extends BaseAdapter {
	private final Context context;
	private final List<String> platforms;

	public ShareAdapter(Context context, List<String> platforms) {
		this.context = context;
		this.platforms = platforms;
	}

	@Override
	public int getCount() {
		return platforms.size();
	}

	@Override
	public Object getItem(int position) {
		return platforms.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Any recycled TextView is reused; other views are replaced by a new cell.
		TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		cell.setGravity(Gravity.CENTER);
		// Raw pixels: 24 above and below, none at the sides.
		cell.setPadding(0, 24, 0, 24);
		cell.setText(platforms.get(position));
		return cell;
	}
}
