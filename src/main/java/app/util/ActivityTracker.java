/*
 * Holds app-wide activity state in static fields, all exposed through the singleton's getters: a
 * LiveData foreground flag that starts as false, a weak reference to the current activity, and an
 * activity stack. registerCallbacks only hands the given listener to the Application, which then
 * receives lifecycle events for every activity.
 */
package app.util;

import android.app.Activity;
import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import java.lang.ref.WeakReference;
import java.util.Stack;

import kotlin.jvm.internal.Intrinsics;

/**
 * activity追综器，获取可用activity状态及前后台状态
 */
public final class ActivityTracker {
    public static final ActivityTracker instance = new ActivityTracker();


    public static final MutableLiveData<Boolean> foregroundState = new MutableLiveData<>(Boolean.FALSE);

    public final MutableLiveData<Boolean> getForegroundState() {
        return foregroundState;
    }

    // 当前活动的弱引用
    public static WeakReference<Activity> currentActivity = new WeakReference<>(null);
    /**
     * The weak reference lets a finished activity be garbage collected, so get() may return null,
     * as it does before the first set.
     */
    public final WeakReference<Activity> getCurrentActivity() {
        return currentActivity;
    }

    public final void setCurrentActivity(WeakReference<Activity> weakReference) {
        Intrinsics.checkNotNullParameter(weakReference, "<set-?>");
        currentActivity = weakReference;
    }

    public static final Stack<Activity> activityStack = new Stack<>();

    public final Stack<Activity> getActivityStack() {
        return activityStack;
    }

    /**
     * 注册activity生命周期回调
     */
    public final void registerCallbacks(Application application, AppLifecycleCallbacks listener) {
        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(listener, "listener");
        application.registerActivityLifecycleCallbacks(listener);
    }


}
