/*
 * Wraps the callback-based Google billing calls of Auth.withGoogle() in coroutines and returns
 * results through plain callbacks. Each public method launches on CxApplication.getSessionState(),
 * suspends on an Auth call through suspendCoroutine, and then launches again on Dispatchers.Main
 * to pass the AuthResult or parsed data to the caller. The companion map purchaseTokens is shared
 * state: getPayParamsPreviousSku fills it, and checkSubscribe reads it for modes 1 to 4. If the
 * query has not run first, the previous purchase token passed on is an empty string.
 */
package app.pay.google

import android.util.ArrayMap
import com.zenmenix.android.component_pay.google.PayQueryInfo
import com.zenmenix.android.component_pay.info.GoodsBean
import com.zenmenix.android.lib_auth.Auth
import com.zenmenix.android.lib_auth.AuthResult
import com.zenmenix.android.lib_auth.GoogleCommodityType
import com.zenmenix.android.lib_component.CxApplication
import app.util.Logger2
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class GoogleBillingUtils {
    companion object {
        /**
         * Maps a product id to its purchase token for the whole process; a repeated product id
         * overwrites the earlier token.
         */
        val purchaseTokens = ArrayMap<String, String>()
    }

    //进行支付
    fun checkSubscribe(
        goodsBean: GoodsBean,
        intercept: (previousSku: String, purchaseToken: String, prorationMode: Int) -> Unit,
        callback: (AuthResult) -> Unit
    ) {
        CxApplication.getSessionState().launch {
            // The mode picks the path. For 1 and 4, the previous sku, token and mode go to the
            // caller's intercept and nothing is paid here. For 2 and 3, subscribe is run with the
            // same values. Any other value, for example 0, pays directly with no previous
            // purchase.
            when (goodsBean.payProrationMode) {
                1 -> {   //升降级
                    Logger2.i("googlePay 升降级：mode:1")
                    // The token is looked up with purpowerInnerId as the key, so it is found only
                    // when that id equals a productId stored by getPayParamsPreviousSku; otherwise
                    // an empty string is passed.
                    intercept.invoke(
                        goodsBean.purpowerInnerId.toString(),
                        purchaseTokens[goodsBean.purpowerInnerId] ?: "",
                        1
                    )
                }
                4 -> {   //升降级
                    Logger2.i("googlePay 升降级：mode:4")
                    intercept.invoke(
                        goodsBean.purpowerInnerId.toString(),
                        purchaseTokens[goodsBean.purpowerInnerId] ?: "",
                        4
                    )
                }
                2 -> {
                    Logger2.i("googlePay 升降级：mode:2")
                    subscribe(
                        goodsBean,

                        goodsBean.purpowerInnerId.toString(),
                        purchaseTokens[goodsBean.purpowerInnerId] ?: "",
                        2,
                        callback
                    )
                }

                3 -> {
                    Logger2.i("googlePay 升降级：mode:3")
                    subscribe(
                        goodsBean,
                        goodsBean.purpowerInnerId.toString(),
                        purchaseTokens[goodsBean.purpowerInnerId] ?: "",
                        3,
                        callback
                    )
                }
                else -> {
                    // The intercept is never called on this path.
                    subscribeDirect(
                        goodsBean,
                        callback
                    )
                }
            }
        }
    }

    //查询已订阅的商品及其购买凭证
    fun getPayParamsPreviousSku(callback: (Array<String>) -> Unit) {

        CxApplication.getSessionState().launch {

            // Only subscriptions are queried, so in-app purchases never enter purchaseTokens.
            val result = queryPurchase(GoogleCommodityType.SUBS)
            CxApplication.getSessionState().launch(Dispatchers.Main) {
                val productIds: MutableList<String> = ArrayList()
                if (result is AuthResult.Success) {
                    result.data?.run {
                        try {
                            // The data is read as a JSON array; each item is taken as text and
                            // parsed again as an object. Example:
                            // [{"productId":"a","purchaseToken":"t"}] stores purchaseTokens["a"] =
                            // "t" and reports ["a"].
                            val list = JSONArray(this)
                            if (list.length() > 0) {
                                for (i in 0 until list.length()) {

                                    val item = list.optString(i)
                                    // optString returns an empty string for a missing key, so an
                                    // item without productId is stored under "".
                                    val productId = JSONObject(item).optString("productId")
                                    val purchaseToken =
                                        JSONObject(item).optString("purchaseToken")
                                    purchaseTokens[productId] = purchaseToken
                                    productIds.add(productId)
                                }
                            }
                        } catch (e: JSONException) {
                            // A malformed array or item ends the loop. Ids and tokens stored
                            // before the bad item are kept and still reported.
                            e.printStackTrace()
                        }
                    }
                }
                // The callback runs in every case. It gets an empty array on failure, on null data
                // or when there are no subscriptions.
                callback.invoke(productIds.toTypedArray())
            }
        }
    }


    //查询支付信息
    fun payQuery(callback: (PayQueryInfo) -> Unit) {
        CxApplication.getSessionState().launch {
            // Both queries start at once on IO; awaiting them in order only fixes which result is
            // read first.
            val results = listOf(
                async(Dispatchers.IO) { queryPurchase(GoogleCommodityType.INAPP) },
                async(Dispatchers.IO) { queryPurchase(GoogleCommodityType.SUBS) }
            )
            // A field keeps its PayQueryInfo default when its query fails or returns null data.
            val queryInfo = PayQueryInfo()
            val result1 = results[0].await()
            if(result1 is AuthResult.Success){
                result1.data?.run {
                    queryInfo.inApp = this
                }
            }

            val result2 = results[1].await()
            if(result2 is AuthResult.Success){
                result2.data?.run {
                    queryInfo.subs = this
                }
            }

            CxApplication.getSessionState().launch (Dispatchers.Main){
                callback.invoke(queryInfo)
            }
        }
    }

    //进行支付
    fun subscribe(
        goodsBean: GoodsBean,
        payParamsPreviousSku: String,
        payParamsPreviousPurchaseToken: String,
        prorationMode: Int,
        callback: (AuthResult) -> Unit
    ) {
        // The result, success or failure, is handed back on the main thread.
        CxApplication.getSessionState().launch {
            Logger2.i("googlePay 升降级商品")
            //订阅商品(升降级)
            val result = subscribeWithProration(
                goodsBean.googlePayData.toString(),
                payParamsPreviousSku,
                payParamsPreviousPurchaseToken,
                prorationMode
            )
            CxApplication.getSessionState().launch(Dispatchers.Main) {
                callback.invoke(result)
            }
        }
    }

    //直接支付
    private fun subscribeDirect(
        goodsBean: GoodsBean,
        callback: (AuthResult) -> Unit
    ) {
        CxApplication.getSessionState().launch {
            Logger2.i("googlePay 直接支付")
            //订阅商品(非升降级)
            val result = payWithOrderInfo(goodsBean.googlePayData.toString())
            CxApplication.getSessionState().launch(Dispatchers.Main) {
                callback.invoke(result)
            }
        }
    }

    /**
     * The Auth callback is turned into a suspend value. If Auth never calls back, the caller stays
     * suspended, and a second call back would throw.
     */
    suspend fun queryPurchase(type: GoogleCommodityType): AuthResult =
        suspendCoroutine { continuation ->
            Auth.withGoogle().apply {
                //设置查询的商品类型
                payQueryParamsType = type
                // The commodity type is set on the instance before payQuery is called, so the
                // query uses that type.
                payQuery() {
                    Logger2.i("googlePay getPayQuery $type:$it")
                    continuation.resume(it)
                }
            }
        }

    private suspend fun payWithOrderInfo(orderInfo: String): AuthResult =
        suspendCoroutine { continuation ->
            Auth.withGoogle().apply {
                // The order info is googlePayData as text.
                payParamsOrderInfo = orderInfo
                pay {
                    continuation.resume(it)
                }
            }
        }

    private suspend fun subscribeWithProration(
        orderInfo: String,
        payParamsPreviousSku: String,
        payParamsPreviousPurchaseToken: String,
        prorationMode: Int
    ): AuthResult =
        suspendCoroutine { continuation ->
            Auth.withGoogle().apply {
                // All four parameters are set before pay is called, so the purchase carries the
                // previous sku, token and proration mode.
                payParamsOrderInfo = orderInfo
                this.payParamsPreviousSku = payParamsPreviousSku
                this.payParamsPreviousPurchaseToken = payParamsPreviousPurchaseToken
                payParamsDesiredProrationMode = prorationMode
                pay {
                    continuation.resume(it)
                }
            }
        }
}
