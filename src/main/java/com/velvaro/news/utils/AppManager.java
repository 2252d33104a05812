/*
 * Keeps one static stack of activities that pages push with addActivity. The finish methods take
 * activities off the stack and call finish on them. The count and isExist methods only read the
 * stack.
 */
package com.velvaro.news.utils;

import android.app.Activity;

import java.util.Stack;

/** The stack of open activities. */
public class AppManager {
	private static final AppManager instance = new AppManager();
	private final Stack<Activity> activities = new Stack<Activity>();

	public static AppManager getAppManager() {
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void finishActivity(Activity activity) {
		if (activity != null) {
			activities.remove(activity);
			activity.finish();
		}
	}

	public void finishActivity(Class<?> cls) {
		// Loops over a copy because finishActivity removes from the stack, and removing while
		// iterating the stack itself would throw ConcurrentModificationException. Matching is by
		// exact class, so subclasses are not finished.
		for (Activity a : new java.util.ArrayList<Activity>(activities)) {
			if (a.getClass().equals(cls)) finishActivity(a);
		}
	}

	public void finishAllActivity() {
		while (!activities.isEmpty()) {
			// Popping from the top finishes activities newest first and leaves the stack empty.
			activities.pop().finish();
		}
	}

	public int getActivityCount() {
		return activities.size();
	}

	public boolean isExist(Class<?> cls) {
		for (Activity a : activities) {
			if (a.getClass().equals(cls)) return true;
		}
		return false;
	}
}
