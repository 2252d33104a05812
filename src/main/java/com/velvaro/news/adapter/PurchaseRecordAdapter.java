/*
 * Shows the purchase record as an expandable list: setData replaces the group names and a map from
 * each name to its rows, and every bind reads both. A child is drawn by its runtime type: a
 * MyChargeNewsBean as title and date, the Integer 10 as a row that opens ChargeNewsActivity, and
 * anything else as the no-record text.
 */
package com.velvaro.news.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.velvaro.news.R;
import com.velvaro.news.activity.ChargeNewsActivity;
import com.velvaro.news.db.bean.MyChargeNewsBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * The purchase record's groups (products) and their rows: a purchase (title and date), 0 for "nothing bought", and
 * 10 for the row that opens all paid news.
 */
public class PurchaseRecordAdapter extends BaseExpandableListAdapter {
	private final Activity activity;
	private List<String> groups = new ArrayList<String>();
	private HashMap<String, ArrayList<Object>> children = new HashMap<String, ArrayList<Object>>();

	/**
	 * The list view passed in is not kept.
	 */
	public PurchaseRecordAdapter(Activity activity, ExpandableListView listView) {
		this.activity = activity;
	}

	public void setData(List<String> groups, HashMap<String, ArrayList<Object>> children) {
		this.groups = groups;
		this.children = children;
		notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int group) {
		// Every group name needs a list in the map; a name without one makes this throw a
		// NullPointerException.
		return children.get(groups.get(group)).size();
	}

	@Override
	public Object getGroup(int group) {
		return groups.get(group);
	}

	@Override
	public Object getChild(int group, int child) {
		return children.get(groups.get(group)).get(child);
	}

	@Override
	public long getGroupId(int group) {
		return group;
	}

	@Override
	public long getChildId(int group, int child) {
		return child;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int group, boolean expanded, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : View.inflate(activity, R.layout.item_record_group, null);
		((TextView) view.findViewById(R.id.tv_record_group)).setText(groups.get(group));
		return view;
	}

	@Override
	public View getChildView(int group, int child, boolean last, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : View.inflate(activity, R.layout.item_myrecord, null);
		TextView text = (TextView) view.findViewById(R.id.tv_item_record);
		Object row = getChild(group, child);
		// Cleared first, so a recycled cell that was the all-paid-news row stops opening
		// ChargeNewsActivity once it is bound to another row.
		view.setOnClickListener(null);
		if (row instanceof MyChargeNewsBean) {
			MyChargeNewsBean record = (MyChargeNewsBean) row;
			// record.time is in seconds; times 1000 gives the milliseconds Date takes, e.g.
			// 1600000000 becomes 1600000000000.
			text.setText(record.title + "  " + new SimpleDateFormat("yyyy-MM-dd").format(new Date(record.time * 1000)));
		} else if (Integer.valueOf(10).equals(row)) {
			text.setText(R.string.purchase_charge_news_record);
			view.setOnClickListener(v -> activity.startActivity(new Intent(activity, ChargeNewsActivity.class)));
		} else {
			text.setText("暂无购买记录");
		}
		return view;
	}

	@Override
	public boolean isChildSelectable(int group, int child) {
		return true;
	}
}
