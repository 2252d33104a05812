package com.velvaro.news.utils;

/** Drops a second click that comes too soon after the first. */
public class ClickGuard {
	private static long lastClick;

	/** True when the last click was less than 500 ms ago. */
	public static synchronized boolean isFastClick() {
		long now = System.currentTimeMillis();
		boolean fast = now - lastClick < 500;
		lastClick = now;
		return fast;
	}

	public static boolean isFastDoubleClick() {
		return isFastClick();
	}
}
