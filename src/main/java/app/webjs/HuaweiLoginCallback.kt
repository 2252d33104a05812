/*
 * Huawei login callback (authType 9) that passes each AuthResult, with its authType, to
 * webJs.sendAuthResult.
 */
package app.webjs

import com.zenmenix.android.lib_auth.AuthResult

internal class HuaweiLoginCallback(
    private val webJs: WebJsInterface,
    private val authType: Int
) : (AuthResult) -> Unit {

    override fun invoke(authResult: AuthResult) {
        webJs.sendAuthResult(authResult, authType)
    }
}
