package com.velvaro.news.utils;

import android.app.Activity;

/** A countdown's handler that keeps its page only weakly and tells whether the page is still open. */
public class WeakTimerHandler extends WeakHandler {
	public WeakTimerHandler(Activity page) {
		super(page);
	}

	public boolean isActive() {
		Object page = mRefObject.get();
		return page instanceof Activity && !((Activity) page).isFinishing();
	}
}
