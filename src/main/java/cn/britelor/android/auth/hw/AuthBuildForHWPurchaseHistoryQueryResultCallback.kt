/*
 * Adapts a coroutine continuation into a plain AuthResult callback, always resuming it
 * successfully with the result it is given.
 */
package cn.britelor.android.auth.hw

import com.zenmenix.android.lib_auth.AuthResult
import kotlin.coroutines.Continuation

internal class AuthBuildForHWPurchaseHistoryQueryResultCallback(private val coroutine: Continuation<AuthResult>) :
	(AuthResult) -> Unit {

	override fun invoke(authResult: AuthResult) {
		coroutine.resumeWith(
			Result.success(authResult)
		)
	}
}
