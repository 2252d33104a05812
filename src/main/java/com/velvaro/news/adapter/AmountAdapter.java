/*
 * Backs a list of six fixed reward amounts, each drawn as a TextView such as "10元" with a selected
 * or unselected background. The host sets the selection; getItem returns the amount as a boxed
 * Integer.
 */
package com.velvaro.news.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvaro.news.R;

/** The reward page's fixed amounts (yuan); the selected one is marked, -1 when the reader types an amount. */
public class AmountAdapter extends BaseAdapter {
	private static final int[] AMOUNTS = {2, 5, 10, 20, 50, 100};
	private final Context context;
	/**
	 * -1 matches no row, so nothing is marked; any other out-of-range value behaves the same.
	 */
	private int selectedPosition = -1;

	public AmountAdapter(Context context) {
		this.context = context;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return AMOUNTS.length;
	}

	@Override
	public Object getItem(int position) {
		return AMOUNTS[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast holds because every view this adapter makes is a TextView.
		TextView view = convertView != null ? (TextView) convertView : new TextView(context);
		view.setText(AMOUNTS[position] + "元");
		view.setPadding(24, 24, 24, 24);
		// Set on every bind, so a recycled view never keeps an earlier selection's background.
		view.setBackgroundResource(position == selectedPosition ? R.drawable.btn_register_selected : R.drawable.btn_register_unselected);
		return view;
	}
}
