/*
 * Adds pull to refresh to the two-column list. onTouchEvent records where a touch went down and,
 * on release at the top after a long enough downward drag, calls setRefreshing. setRefreshing
 * posts one onRefresh and ignores further calls until onRefreshComplete resets the refreshing
 * flag.
 */
package com.velvaro.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The photo list with pull to refresh: a pull down of 64 dp from the top, or setRefreshing(), refreshes it. */
public class MultiColumnPullToRefreshListView extends MultiColumnListView {
	public interface OnRefreshListener {
		void onRefresh();
	}

	private OnRefreshListener refreshListener;
	private boolean refreshing;
	private float downY;
	private String lastUpdated = "";

	public MultiColumnPullToRefreshListView(Context context) {
		super(context);
	}

	public MultiColumnPullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	public void setRefreshing() {
		if (refreshing) return;
		refreshing = true;
		// The listener runs on a later main-thread pass; if onRefreshComplete comes first,
		// refreshing is false again and the call is dropped.
		post(() -> {
			if (refreshing && refreshListener != null) refreshListener.onRefresh();
		});
	}

	public void onRefreshComplete() {
		refreshing = false;
	}

	/** The time (ms) the list was last updated; nothing is shown for 0. */
	public void setLastUpdatedLabel(long millis, boolean show) {
		lastUpdated = !show || millis <= 0 ? "" : new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
		setContentDescription(lastUpdated);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
			// An empty list counts as being at the top.
			boolean atTop = getChildCount() == 0 || (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= 0);
			// The 64 dp threshold is turned into pixels, so at density 2 the drag must exceed 128
			// px.
			if (atTop && ev.getY() - downY > 64 * getResources().getDisplayMetrics().density) setRefreshing();
		}
		return super.onTouchEvent(ev);
	}
}
