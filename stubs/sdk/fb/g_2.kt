// Stand-in for the safety-verification (captcha) service that the SafetyVerification component calls: no captcha can
// be shown or passed here, so no verification succeeds and no success callback is called.
package fb

import com.zenmenix.android.lib_component_bus.Result

class g_2 {

    /** showSafetyVerificationPage: the check before the global account's sign-in; it does not pass. */
    fun g(params: Map<String, Any?>): Result<Unit> = Result.resultError(msg = NOT_PASSED)

    /** bindEmailGetCaptcha: the check before a code is sent to an e-mail address; it does not pass, so none is sent. */
    fun a(params: Map<String, Any?>): Result<Unit> = Result.resultError(msg = NOT_PASSED)

    companion object {
        private const val NOT_PASSED = "安全验证未通过"

        @JvmField
        val a = g_2()
    }
}
