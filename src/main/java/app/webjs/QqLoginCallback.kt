/*
 * QQ login callback (authType 3) that passes each AuthResult, with its authType, to
 * webJs.sendAuthResult.
 */
package app.webjs

import com.zenmenix.android.lib_auth.AuthResult

internal class QqLoginCallback(
    private val webJs: WebJsInterface,
    private val authType: Int
) : (AuthResult) -> Unit {

    override fun invoke(authResult: AuthResult) {
        webJs.sendAuthResult(authResult, authType)
    }
}
