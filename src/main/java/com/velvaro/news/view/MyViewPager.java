/*
 * A pager that records where a touch went down and, on release, calls an OnSingleTouchListener
 * when the finger moved less than the touch slop on both axes. ViewPager still receives every
 * event, so paging works as usual.
 */
package com.velvaro.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.viewpager.widget.ViewPager;

/** A ViewPager (the header banners) that reports a tap, a touch that did not move, as a single touch. */
public class MyViewPager extends ViewPager {
	public interface OnSingleTouchListener {
		void onSingleTouch(android.view.View v);
	}

	private OnSingleTouchListener singleTouchListener;
	private float downX, downY;

	public MyViewPager(Context context) {
		super(context);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnSingleTouchListener(OnSingleTouchListener listener) {
		singleTouchListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_UP && singleTouchListener != null) {
			int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			// The slop is the platform's scaled touch slop; with a slop of 16 px, a release 10 px
			// to the right and 3 px down still counts as a tap.
			if (Math.abs(ev.getX() - downX) < slop && Math.abs(ev.getY() - downY) < slop) {
				singleTouchListener.onSingleTouch(this);
			}
		}
		return super.onTouchEvent(ev);
	}
}
