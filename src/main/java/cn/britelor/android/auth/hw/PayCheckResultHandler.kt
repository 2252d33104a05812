/*
 * Reports success with no account data or code only for request code 6666 with a non-null Intent
 * whose parsed response code is 0. Every other combination collapses into one generic error.
 */
package cn.britelor.android.auth.hw

import android.content.Intent
import com.huawei.hms.iap.util.IapClientHelper

internal class PayCheckResultHandler(
    private val authBuild: AuthBuildForHW,
    private val activity: AuthActivityForHW
) : (Int, Int, Intent?) -> Unit {
    override fun invoke(requestCode: Int, resultCode: Int, data: Intent?) {
        // The null check comes before parsing; || short-circuits, so a null Intent is never
        // parsed.
        if (requestCode != 6666 || data == null || IapClientHelper.parseRespCodeFromIntent(data) != 0) {
            authBuild.resultError("支付登录失败", activity)
            return
        }
        authBuild.resultSuccess(null, null, activity)
    }
}
