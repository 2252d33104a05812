/*
 * Handles the activity result for request code 5555. When a response code of 0 is parsed from the
 * Intent, the purchase continues through authBuild.payAmount with the same request, key and
 * payload. Any other case reports an error.
 */
package cn.britelor.android.auth.hw

import android.app.Activity
import android.content.Intent
import com.huawei.hms.iap.entity.PurchaseIntentWithPriceReq
import com.huawei.hms.iap.util.IapClientHelper

internal class PayAmountLoginResultHandler(
    private val authBuild: AuthBuildForHW,
    private val activity: Activity,
    private val req: PurchaseIntentWithPriceReq,
    private val publicKey: String,
    private val developerPayload: String,
) :
    (Int, Int, Intent?) -> Unit {
    override fun invoke(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != 5555) {
            authBuild.resultError("requestCode 异常：$requestCode", activity)
            return
        }
        if (data == null) {
            authBuild.resultError("支付登录失败，数据返回空", activity)
            return
        }
        val returnCode = IapClientHelper.parseRespCodeFromIntent(data)
        // Only 0 continues. A nonzero code such as 1 yields "code: 1; msg: …" through resultError.
        if (returnCode == 0) {
            authBuild.payAmount(activity, req, publicKey, developerPayload)
        } else {
            authBuild.resultError("code: $returnCode; msg: 调起登录界面失败", activity)
        }
    }
}
