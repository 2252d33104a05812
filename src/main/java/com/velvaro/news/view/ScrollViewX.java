/*
 * Forwards every scroll change to an OnScrollListener, and calls onScrollStopped once the position
 * has stayed still for STOP_DELAY ms.
 */
package com.velvaro.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** A ScrollView that reports its scrolling, and when the scrolling has stopped (no change for 100 ms). */
public class ScrollViewX extends ScrollView {
	public interface OnScrollListener {
		void onScrollChanged(int x, int y, int oldX, int oldY);

		void onScrolling();

		void onScrollStopped();
	}

	private static final long STOP_DELAY = 100;
	private OnScrollListener listener;
	private final Runnable stopCheck = () -> {
		if (listener != null) listener.onScrollStopped();
	};

	public ScrollViewX(Context context) {
		super(context);
	}

	public ScrollViewX(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollListener(OnScrollListener l) {
		listener = l;
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldX, int oldY) {
		super.onScrollChanged(x, y, oldX, oldY);
		// Without a listener nothing is forwarded and no stop check is posted.
		if (listener == null) return;
		listener.onScrollChanged(x, y, oldX, oldY);
		listener.onScrolling();
		// Each change cancels the pending check and posts a new one, so changes at 0, 40 and 80 ms
		// give a single onScrollStopped at 180 ms.
		removeCallbacks(stopCheck);
		postDelayed(stopCheck, STOP_DELAY);
	}
}
