/*
 * Handles the purchase screen's activity result and hands the returned Intent and the stored
 * payload to authBuild.payResult.
 */
package cn.britelor.android.auth.hw

import android.content.Intent

internal class PayPmsResultHandler(
    private val authBuild: AuthBuildForHW,
    private val activity: AuthActivityForHW,
    private val developerPayload: String
) : ((Int, Int, Intent?) -> Unit) {
    override fun invoke(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 4444 is treated as the purchase result; any other code is reported as
        // an error that names the code.
        if (requestCode == 4444)
            authBuild.payResult(activity, data, "pk", developerPayload)
        else // fail back with requestCode
            authBuild.resultError("requestCode 异常：$requestCode", activity)
    }
}
