/*
 * Starts an IAP purchase when invoked with the hosting activity. It builds a PurchaseIntentReq
 * from the stored product id, price type and payload, then sends the task's outcome to
 * PayPmsSuccessListener or PayPmsFailureListener.
 */
package cn.britelor.android.auth.hw

import cn.britelor.android.auth.HWPriceType
import com.huawei.hms.iap.Iap
import com.huawei.hms.iap.entity.PurchaseIntentReq

internal class PayPmsAction(
    private val productId: String,
    private val priceType: HWPriceType,
    private val developerPayload: String,
    private val authBuild: AuthBuildForHW
) : ((AuthActivityForHW) -> Unit) {
    override fun invoke(it: AuthActivityForHW) {
        Iap.getIapClient(it).createPurchaseIntent(
            PurchaseIntentReq().apply {
                this.productId = this@PayPmsAction.productId
                // The request carries the enum's code, not the enum itself.
                this.priceType = this@PayPmsAction.priceType.code
                this.developerPayload = this@PayPmsAction.developerPayload
            }).addOnSuccessListener(
                PayPmsSuccessListener(it, authBuild, developerPayload)
            ).addOnFailureListener(PayPmsFailureListener(authBuild, it))
    }
}
