/*
 * Resumes a suspended coroutine with the AuthResult it receives, always as a success, and fits any
 * parameter of type (AuthResult) -> Unit.
 */
package cn.britelor.android.auth.hw

import com.zenmenix.android.lib_auth.AuthResult
import kotlinx.coroutines.CancellableContinuation

internal class PurchaseHistoryResume(private val continuation: CancellableContinuation<AuthResult>) : (AuthResult) -> Unit {
    override fun invoke(authResult: AuthResult) {
        continuation.resumeWith(Result.success(authResult))
    }
}
