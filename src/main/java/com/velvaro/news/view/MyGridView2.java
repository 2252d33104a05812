package com.velvaro.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/** The weekly shelf's two-column grid, which can be held still (no scrolling by touch) while the shelf shows its cover. */
public class MyGridView2 extends GridView {
	private boolean gridViewEnabled = true;

	public MyGridView2(Context context) {
		super(context);
		setNumColumns(2);
	}

	public MyGridView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		setNumColumns(2);
	}

	public void setGridViewEnabled(boolean enabled) {
		gridViewEnabled = enabled;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return gridViewEnabled && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Held still, a drag does not scroll it; taps still reach the cells.
		if (!gridViewEnabled && ev.getActionMasked() == MotionEvent.ACTION_MOVE) return false;
		return super.onTouchEvent(ev);
	}
}
