package cc

import com.zenmenix.android.component_pay.info.GoodsBean
import com.zenmenix.android.lib_auth.Auth
import com.zenmenix.android.lib_auth.AuthResult
import com.zenmenix.android.lib_auth.XMPayType

/**
 * Buys a Xiaomi store subscription goods through the Xiaomi pay module: the request id is the order, the goods'
 * store id the product, and payParams travels with the purchase.
 */
class XiaomiPay {

    fun pay(requestId: String, goods: GoodsBean, payParams: String, callback: (AuthResult) -> Unit) {
        Auth.withXM().apply {
            payParamsOrderId = requestId
            payParamsProductCode = goods.innerId
            payParamsUserInfo = payParams
            payParamsPayType = XMPayType.CodeSubscription
        }.pay(callback)
    }
}
