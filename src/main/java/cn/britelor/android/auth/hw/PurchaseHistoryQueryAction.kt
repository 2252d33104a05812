/*
 * Queries purchases when invoked with two activities. The first activity builds the IAP client,
 * and the second is given to the listeners that report the result or the error.
 */
package cn.britelor.android.auth.hw

import android.app.Activity
import com.huawei.hms.iap.Iap
import com.huawei.hms.iap.entity.OwnedPurchasesReq

internal class PurchaseHistoryQueryAction(private val record: Boolean, private val req: OwnedPurchasesReq, private val authBuild: AuthBuildForHW) : ((Activity, Activity) -> Unit) {
    /**
     * When record is true the request goes to obtainOwnedPurchaseRecord, otherwise to
     * obtainOwnedPurchases; both tasks use the same listeners.
     */
    override fun invoke(a: Activity, activity: Activity) {
        (if (record) Iap.getIapClient(a).obtainOwnedPurchaseRecord(req) else Iap.getIapClient(a).obtainOwnedPurchases(req)).addOnSuccessListener(
            PurchaseHistoryPurchasesListener(authBuild, activity)
        ).addOnFailureListener(PurchaseHistoryFailureListener(authBuild, activity))
    }
}
