package com.velvaro.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The article page's root: tells when the soft keyboard is shown or hidden, seen as the layout getting more than
 * a quarter of the screen shorter or taller again.
 */
public class MyLayout extends RelativeLayout {
	public interface OnSoftKeyboardListener {
		void onShown();

		void onHidden();
	}

	private OnSoftKeyboardListener listener;

	public MyLayout(Context context) {
		super(context);
	}

	public MyLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnSoftKeyboardListener(OnSoftKeyboardListener l) {
		listener = l;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (listener == null || oldh == 0) return;
		int threshold = getResources().getDisplayMetrics().heightPixels / 4;
		if (oldh - h > threshold) listener.onShown();
		else if (h - oldh > threshold) listener.onHidden();
	}
}
