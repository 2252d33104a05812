/*
 * Reuses OtherAdapter2's cell binding for the reader's subscriptions and only hides the add mark
 * once the parent has bound each cell.
 */
package com.velvaro.news.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velvaro.news.R;
import com.velvaro.news.db.bean.SubscribeBean;

import java.util.List;

/** The reader's own subscriptions: the cells of OtherAdapter2 without the "add" mark. */
public class DragAdapter2 extends OtherAdapter2 {
	public DragAdapter2(Context context, List<SubscribeBean> channelList) {
		super(context, channelList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		// This runs on every bind, recycled cells included, so no cell here keeps the mark
		// visible.
		view.findViewById(R.id.iv_add_channel_logo).setVisibility(View.GONE);
		return view;
	}
}
