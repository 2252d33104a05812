/*
 * Gives the library's pull-to-refresh base a vertical ListView, plus the checks that tell the base
 * when the list is at its start or its end so that a pull is allowed.
 */
package com.velvaro.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

/** The app's pull-to-refresh list. */
public class PullToRefreshListView2 extends PullToRefreshBase<ListView> {
	public PullToRefreshListView2(Context context) {
		super(context);
	}

	public PullToRefreshListView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView list = new ListView(context, attrs);
		list.setId(android.R.id.list);
		// the header row of the library's list (its loading header's frame), which the item handlers count
		list.addHeaderView(new FrameLayout(context), null, false);
		return list;
	}

	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		getRefreshableView().setOnScrollListener(listener);
	}

	@Override
	protected boolean isReadyForPullStart() {
		ListView list = getRefreshableView();
		View first = list.getChildAt(0);
		// With no child, as in an empty list, a pull from the start is allowed.
		return first == null || (list.getFirstVisiblePosition() == 0 && first.getTop() >= list.getPaddingTop());
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ListView list = getRefreshableView();
		// getCount includes the header row, so a list of 10 items has a count of 11 and is at its
		// end once position 10 is visible.
		return list.getLastVisiblePosition() >= list.getCount() - 1;
	}
}
