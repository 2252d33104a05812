/*
 * Adapts an AuthResult callback to a coroutine. Whatever result arrives resumes the continuation
 * as a success, and the continuation may be resumed only once.
 */
package cn.britelor.android.auth.hw

import com.zenmenix.android.lib_auth.AuthResult
import kotlinx.coroutines.CancellableContinuation

internal class CancelAuthResumeCallback(private val coroutine: CancellableContinuation<AuthResult>) :
    Function1<AuthResult, Unit> {
    override fun invoke(p1: AuthResult) {
        coroutine.resumeWith(kotlin.Result.success(p1))
    }
}
