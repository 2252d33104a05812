/*
 * One shared registry of open activities in push order, with currentActivity giving the last one
 * pushed, plus a set of classes added through addClass. add, addActivity and register all go
 * through push, and removeActivity and unregister go through remove, so any of them may be used.
 */
package com.velvaro.news.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The open activities, newest last, and the activity classes registered by name. */
public class ActivityStack {
	private static final ActivityStack instance = new ActivityStack();
	private final List<Activity> activities = new ArrayList<Activity>();
	private final Set<Class<?>> classes = new HashSet<Class<?>>();

	public static ActivityStack getInstance() {
		return instance;
	}

	public void push(Activity activity) {
		activities.add(activity);
	}

	public void add(Activity activity) {
		push(activity);
	}

	public void addActivity(Activity activity) {
		push(activity);
	}

	public void register(Activity activity) {
		push(activity);
	}

	public void addClass(Class<?> cls) {
		classes.add(cls);
	}

	public void remove(Activity activity) {
		activities.remove(activity);
		// Removing an activity also drops its class from the set.
		classes.remove(activity.getClass());
	}

	public void removeActivity(Activity activity) {
		remove(activity);
	}

	public void unregister(Activity activity) {
		remove(activity);
	}

	public Activity currentActivity() {
		return activities.isEmpty() ? null : activities.get(activities.size() - 1);
	}

	/** Whether such an activity is open: registered here, or in AppManager, where the older pages register. */
	public boolean contains(Class<?> cls) {
		// The class set and AppManager are asked first. The loop then matches exact classes only,
		// so a subclass instance does not count.
		if (classes.contains(cls) || AppManager.getAppManager().isExist(cls)) return true;
		for (Activity a : activities) {
			if (a.getClass() == cls) return true;
		}
		return false;
	}
}
