/*
 * Wraps a LinearLayout as the refreshable view of the pull-to-refresh base and decides pull
 * readiness from that layout's vertical offset. A pull from the start is allowed only when the
 * layout's Y is exactly zero, and a pull from the end depends on its first child's height. Touch
 * interception is skipped whenever the shared LayoutState flag equals 1.
 */
package com.velvaro.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.velvaro.news.view.drag.LayoutState;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class PullRefreshVerticalDragLayoutWrapper2 extends PullToRefreshBase {

	public PullRefreshVerticalDragLayoutWrapper2(Context context) {
		super(context);
	}

	public PullRefreshVerticalDragLayoutWrapper2(Context context,
			AttributeSet attrs) {
		super(context, attrs);
	}

	public PullRefreshVerticalDragLayoutWrapper2(Context context,
			Mode mode) {
		super(context, mode);
	}

	public PullRefreshVerticalDragLayoutWrapper2(Context context,
			Mode mode, AnimationStyle style) {
		super(context, mode, style);
	}
	
	/**
	 * Hook for the layout that createRefreshableView returns; the readiness checks cast the
	 * refreshable view to LinearLayout, so any override must still return one.
	 */
	protected LinearLayout createDragLayout(Context context, AttributeSet attrs) {
		return new LinearLayout(context, attrs);
	}

	@Override
	protected boolean isReadyForPullEnd() {
		View child = ((LinearLayout)getRefreshableView()).getChildAt(0);
		// With no first child this is always false; otherwise it compares the layout's Y against how much
		// taller that child is than this view.
		return child != null ? ((LinearLayout)getRefreshableView()).getY() >= (child.getHeight() - getHeight()) : false;
	}

	@Override
	protected View createRefreshableView(Context context, AttributeSet attrs) {
		return createDragLayout(context, attrs);
	}

	@Override
	protected boolean isReadyForPullStart() {
		// Only an offset of exactly zero counts as the top, so any partial drag keeps a start pull
		// from beginning.
		return ((LinearLayout) getRefreshableView()).getY() == 0;
	}
	
	@Override
	public Orientation getPullToRefreshScrollDirection() {
		return PullToRefreshBase.Orientation.VERTICAL;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While the shared state is 1, events are never intercepted here, so no pull can start and
		// children receive the gesture.
		if(LayoutState.state == 1){
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
