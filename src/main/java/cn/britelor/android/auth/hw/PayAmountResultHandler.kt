/*
 * Accepts only request code 7777 and reports an error for any other. For 7777 the possibly null
 * Intent goes unchanged to authBuild.payResult with the stored key and payload, and payResult
 * decides the outcome.
 */
package cn.britelor.android.auth.hw

import android.app.Activity
import android.content.Intent

internal class PayAmountResultHandler(
    private val authBuild: AuthBuildForHW,
    private val activity: Activity,
    private val publicKey: String,
    private val developerPayload: String
) : (Int, Int, Intent?) -> Unit {
    override fun invoke(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != 7777) {
            authBuild.resultError("requestCode 异常：$requestCode", activity)
            return
        }
        authBuild.payResult(activity, data, publicKey, developerPayload)
    }
}
