/*
 * Pages endlessly through a list of prebuilt header views. With two or more views getCount reports
 * Integer.MAX_VALUE, and instantiateItem maps each page to position modulo the list size, so the
 * same View objects serve many pages.
 */
package com.velvaro.news.adapter;

import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class HeaderAdvAdapter extends PagerAdapter {

	private List<View> views;

	private boolean fake3 = false;

	public HeaderAdvAdapter() {
		views = new ArrayList<View>();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object arg2) {
	}

	@Override
	public int getCount() {
		if (views.size() == 0) {
			return 0;
		} else if (1 == views.size()) {
			return 1;
		}
		return Integer.MAX_VALUE;
	}

	public void addList(List<View> list, boolean fake3) {
		this.fake3 = fake3;
		views.clear();
		views.addAll(list);
		notifyDataSetChanged();
	}

	public List<View> getList() {
		// When addList received fake3 true, only the first two views are returned, which requires
		// at least two.
		if (fake3) {
			List<View> list = new ArrayList<View>();
			list.add(views.get(0));
			list.add(views.get(1));
			return list;
		} else {
			return views;
		}

	}

	public void clear() {
		views.clear();
		notifyDataSetChanged();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// With 3 views, position 7 maps to view 1. An empty list gives a count of 0, so the pager
		// never asks for a page and the modulo never divides by zero.
		if (views != null && views.get(position % views.size()) != null && container != null) {
			try {
				container.removeView(views.get(position % views.size()));
				container.addView(views.get(position % views.size()), 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return views.get(position % views.size());
	}

}
