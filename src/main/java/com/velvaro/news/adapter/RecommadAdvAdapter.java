/*
 * Supplies a view pager with a fixed set of prepared views and makes it loop. getCount reports
 * Integer.MAX_VALUE once there are two or more views. instantiateItem maps any page position onto
 * the list with a modulo, so the same View objects are moved back into the container instead of
 * being created again.
 */
package com.velvaro.news.adapter;

import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class RecommadAdvAdapter extends PagerAdapter {

	private List<View> views = new ArrayList<View>();
	private boolean fake3 = false;

	@Override
	public void destroyItem(ViewGroup container, int position, Object arg2) {
		// views are reused by instantiateItem, so nothing is removed here
	}

	@Override
	public int getCount() {
		// Zero views give 0 pages and one view gives 1 page. Two or more views give
		// Integer.MAX_VALUE pages, so paging never reaches an end.
		return views.size() == 0 ? 0 : (1 == views.size() ? 1 : Integer.MAX_VALUE);
	}

	public void addList(List<View> views,boolean fake3){
		this.fake3 = fake3;
		// The old views are dropped before the new ones are added, so each call replaces the
		// content instead of appending to it.
		this.views.clear();
		this.views.addAll(views);
		this.notifyDataSetChanged();
	}
	public List<View> getList(){
		// With fake3 set, only the first two views are returned. The list must then hold at least
		// two views, or get(1) throws IndexOutOfBoundsException.
		if (fake3) {
			List<View> temp = new ArrayList<View>();
			temp.add(views.get(0));
			temp.add(views.get(1));
			return temp;
		}else {
			return views;
		}
	}
	public void clear(){
		this.views.clear();
		this.notifyDataSetChanged();
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The modulo folds the huge page range onto the real list. With 3 views, position 7 gives
		// 7 % 3 = 1, the second view.
		if (views != null && views.get(position % views.size()) != null
				&& container != null) {
				try {
					// The view is removed from this container first because the same View object
					// serves many positions, and addView rejects a child that still has a parent.
					// Any exception is printed and the view is still returned.
					container.removeView(views.get(position % views.size()));
					container.addView(views.get(position % views.size()), 0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		return views.get(position % views.size());
		
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// instantiateItem returns the View itself as the page key, so identity comparison is
		// enough.
		return arg0 == arg1;
	}
	

}
