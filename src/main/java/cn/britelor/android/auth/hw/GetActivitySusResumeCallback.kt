/*
 * Resumes a coroutine waiting for an activity pair, putting the given AuthActivityForHW in both
 * slots. Invoke it only once per continuation.
 */
package cn.britelor.android.auth.hw

import android.app.Activity
import kotlinx.coroutines.CancellableContinuation

internal class GetActivitySusResumeCallback(private val coroutine: CancellableContinuation<Pair<Activity, Activity>>) :
    (AuthActivityForHW) -> Unit {
    override fun invoke(p1: AuthActivityForHW) {
        coroutine.resumeWith(kotlin.Result.success(p1 to p1))
    }
}
