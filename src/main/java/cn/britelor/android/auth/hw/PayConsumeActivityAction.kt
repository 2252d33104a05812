/*
 * Consumes an owned purchase with the IAP client bound to the host activity. The task's success
 * and failure listeners report through authBuild with the optional activity.
 */
package cn.britelor.android.auth.hw

import android.app.Activity
import com.huawei.hms.iap.Iap
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq

internal class PayConsumeActivityAction(
    private val req: ConsumeOwnedPurchaseReq,
    private val authBuild: AuthBuildForHW
) :
    (Activity, Activity?) -> Unit {
    override fun invoke(hostActivity: Activity, activity: Activity?) {
        Iap.getIapClient(hostActivity).consumeOwnedPurchase(req)
            .addOnSuccessListener(PayConsumeSuccessListener(authBuild, activity))
            .addOnFailureListener(PayConsumeFailureListener(authBuild, activity))
    }
}
