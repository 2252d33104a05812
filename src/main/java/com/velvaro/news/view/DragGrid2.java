package com.velvaro.news.view;

import android.content.Context;
import android.util.AttributeSet;

/** The grid of the reader's own subscriptions, as tall as all its rows. */
public class DragGrid2 extends OtherGridView {
	public DragGrid2(Context context) {
		super(context);
	}

	public DragGrid2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
