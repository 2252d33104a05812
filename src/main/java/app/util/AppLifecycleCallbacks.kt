/*
 * Derives the app's foreground state from a count of started activities and keeps
 * ActivityTracker's stack and current activity up to date. Subclasses react through the three open
 * hooks.
 */
package app.util

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import java.lang.ref.WeakReference

/**
 * 应用前后台及页面生命周期回调, 同时维护 ActivityTracker 的当前页面, 页面栈和前后台状态
 */
open class AppLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    private var startedCount = 0

    private val fragmentCallbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
            this@AppLifecycleCallbacks.onFragmentResumed(fm, f)
        }
    }

    /* 应用回到前台 */
    open fun onFront(activity: Activity) {}

    /* 应用进入后台 */
    open fun onBack() {}

    open fun onFragmentResumed(fm: FragmentManager, f: Fragment) {}

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Fragment activities also get a recursive fragment callback, so resumes of child
        // fragments reach onFragmentResumed too.
        ActivityTracker.activityStack.push(activity)
        (activity as? FragmentActivity)?.supportFragmentManager
            ?.registerFragmentLifecycleCallbacks(fragmentCallbacks, true)
    }

    override fun onActivityStarted(activity: Activity) {
        // Example: the first start moves the count from 0 to 1 and fires onFront; when B starts
        // before A stops, the count goes 1, 2, 1 and the app stays foreground.
        if (startedCount++ == 0) {
            ActivityTracker.foregroundState.value = true
            onFront(activity)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        // Held weakly so the tracker does not keep a destroyed activity alive; while paused, it
        // still points at the last resumed activity.
        ActivityTracker.currentActivity = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {
        if (--startedCount == 0) {
            ActivityTracker.foregroundState.value = false
            onBack()
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        ActivityTracker.activityStack.remove(activity)
    }
}
