/*
 * Passes one AuthActivityForHW as both arguments of a two-activity callback, so host and target
 * are the same.
 */
package cn.britelor.android.auth.hw

import android.app.Activity

internal class GetActivityCallback(private val callback: (Activity, Activity) -> Unit) :
    (AuthActivityForHW) -> Unit {
    override fun invoke(p1: AuthActivityForHW) {
        callback.invoke(p1, p1)
    }
}
