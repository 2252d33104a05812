/*
 * Builds a PurchaseIntentWithPriceReq from the stored fields, with priceType stored as its code.
 * It then passes the request to authBuild.payAmount along with the activity the action is invoked
 * with.
 */
package cn.britelor.android.auth.hw

import cn.britelor.android.auth.HWPriceType
import com.huawei.hms.iap.entity.PurchaseIntentWithPriceReq

internal class PayAmountActivityAction(
    private val priceType: HWPriceType,
    private val productId: String,
    private val productName: String,
    private val amount: String,
    private val sdkChannel: String,
    private val country: String,
    private val currency: String,
    private val developerPayload: String,
    private val serviceCatalog: String,
    private val authBuild: AuthBuildForHW
) : (AuthActivityForHW) -> Unit {
    override fun invoke(p1: AuthActivityForHW) {
        val req = PurchaseIntentWithPriceReq()
        req.priceType = priceType.code
        req.productId = productId
        req.productName = productName
        req.amount = amount
        req.sdkChannel = sdkChannel
        req.country = country
        req.currency = currency
        req.developerPayload = developerPayload
        req.serviceCatalog = serviceCatalog
        // developerPayload is written into the request and also passed as its own argument, so
        // payAmount receives it both ways.
        authBuild.payAmount(
            p1,
            req,
            "pk",
            developerPayload
        )
    }
}
