/*
 * Resumes the suspended coroutine with the consume AuthResult as success. Call it only once per
 * continuation.
 */
package cn.britelor.android.auth.hw

import com.zenmenix.android.lib_auth.AuthResult
import kotlinx.coroutines.CancellableContinuation

internal class PayConsumeResumeCallback(private val coroutine: CancellableContinuation<AuthResult>) :
    (AuthResult) -> Unit {
    override fun invoke(p1: AuthResult) {
        coroutine.resumeWith(kotlin.Result.success(p1))
    }
}
