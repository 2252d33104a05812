/*
 * Wraps the payment SDK's callback-based query and pay calls in suspend functions and returns
 * results through callbacks on the main dispatcher. getPayParamsPreviousSku queries existing
 * purchases, stores each purchase token in the shared purchaseTokens map keyed by innerId, and
 * reports those innerIds. checkSubscribe then either passes an upgrade to intercept with the
 * stored token for the product's purpowerInnerId, or starts a direct payment through subscribe and
 * payDirect. An upgrade finds a token only if a query has filled the map earlier.
 */
package app.pay.huawei

import android.util.ArrayMap
import app.util.Logger2
import com.zenmenix.android.component_pay.info.GoodsBean
import com.zenmenix.android.lib_auth.Auth
import com.zenmenix.android.lib_auth.AuthResult
import com.zenmenix.android.lib_component.CxApplication
import com.zenmenix.android.lib_component_bus.ComponentBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class HuaweiBillingUtils {

    fun checkSubscribe(
        goodsBean: GoodsBean, intercept: (sku: String, token: String, mode: Int) -> Unit,
        callback: (billingInfo: AuthResult) -> Unit,
    ) {//升级，直接支付，但是要判断一下
        CxApplication.sessionState.launch {

            if (goodsBean.purpowerInnerId.isNullOrEmpty().not()) {//升级的时候取已保存的purchaseToken
                val oldSku = goodsBean.purpowerInnerId.toString()
                // If no token was stored for this innerId, intercept gets an empty string; the
                // mode argument is 1 on this path.
                intercept(oldSku, purchaseTokens[goodsBean.purpowerInnerId] ?: "", 1)
            } else {
                // When purpowerInnerId is null or empty, only callback is used and intercept is
                // never called.
                subscribe(goodsBean, callback)
            }
        }
    }

    /**
     * 第一步，查询商品状态，回调已订阅商品的innerId
     */
    fun getPayParamsPreviousSku(callback: (skus: Array<String>) -> Unit) {
        CxApplication.sessionState.launch {
            val billingInfo = queryPayStatus(priceType = 2)
            // Parsing and the callback both run on the main dispatcher.
            CxApplication.sessionState.launch(Dispatchers.Main) {
                var subSkus = mutableListOf<String>()
                // A result other than Success, or null data, gives an empty array.
                if (billingInfo is AuthResult.Success) {
                    val content = billingInfo.data
                    if (content != null) {
                        try {
                            val productArray = JSONArray(content)
                            val n = productArray.length()
                            for (i in 0 until n) {
                                // Each entry is a JSON object string whose orderSn field is itself
                                // a JSON string. For example, orderSn holding {"innerId":"A"} with
                                // purchaseToken "t" stores purchaseTokens["A"]="t" and adds "A".
                                val objStr = productArray.optString(i)
                                val obj = JSONObject(objStr)
                                val purchaseInfo = JSONObject(obj.optString("orderSn"))
                                val innerId = purchaseInfo.optString("innerId")
                                val purchaseToken = obj.optString("purchaseToken")
                                // A repeated innerId overwrites the earlier token and appears
                                // twice in the list, and a missing innerId is stored under an
                                // empty key.
                                purchaseTokens[innerId] = purchaseToken//通过innerId存储purchaseToken
                                subSkus.add(innerId)
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                }
                callback.invoke(subSkus.toTypedArray())
            }

        }

    }

   /**
    * Suspends until payQuery calls back once, then resumes with that AuthResult.
    */
   suspend fun queryPayStatus(priceType: Int): AuthResult = suspendCoroutine {
        val auth = Auth.withHW()

        auth.payParamsPriceType = priceType
        auth.payParamsPublicKey = "MIIBIjANBgkqhkiG9w0JEPCSGLHVCP5UQRDNEkUQIEAMhI5RyFY5x/qakFJH+G2bqXT9cW0j5Csg5+ZUMn50a4AwW+wkcLLPSH626MEwtrlT8D66CxvOlkyByQAcy94YSGUfqbSAWNI+ufaBeivxLxIx1FfpZzm/chIdnmjVNRpVZKgij8ods8n0rKBwGFhkGk9/1sUEVaJwnQ/v4EwdMXc5IAZbUkxaKMJUDbW6+8JL8BbHj9Y59dQ9ayp4UNyUWlCMS0jRN2hTGUcpAFYDVTQ1Hootr1peJcalQPIygjUBnHuPCij6e/e9qV7aC9z8mFbMy9TmkfVFCaVpMXXHSHFXdXeUnhtXhpukaemDzcgKgJt77GXkHvynlAJHFu7uywVRXBER"
        auth.payQuery { authResult ->
            Logger2.i("HWPay getPayQuery $priceType:${authResult}")
            it.resume(authResult)
        }
    }

    /**
     * 第二步，支付
     */
   suspend fun payDirect(bean: GoodsBean): AuthResult = suspendCoroutine {
        val auth = Auth.withHW()
        auth.payParamsIsProductHosting = true
        auth.payParamsHostingProductId = bean.innerId
        auth.payParamsPublicKey = "MIIBIjANBgkqhkiG9w0JEPCSGLHVCP5UQRDNEkUQIEAMhI5RyFY5x/qakFJH+G2bqXT9cW0j5Csg5+ZUMn50a4AwW+wkcLLPSH626MEwtrlT8D66CxvOlkyByQAcy94YSGUfqbSAWNI+ufaBeivxLxIx1FfpZzm/chIdnmjVNRpVZKgij8ods8n0rKBwGFhkGk9/1sUEVaJwnQ/v4EwdMXc5IAZbUkxaKMJUDbW6+8JL8BbHj9Y59dQ9ayp4UNyUWlCMS0jRN2hTGUcpAFYDVTQ1Hootr1peJcalQPIygjUBnHuPCij6e/e9qV7aC9z8mFbMy9TmkfVFCaVpMXXHSHFXdXeUnhtXhpukaemDzcgKgJt77GXkHvynlAJHFu7uywVRXBER"
        // innerType must be non-null and numeric, or this throws before pay starts.
        auth.payParamsPriceType = bean.innerType!!.toInt()
        // Fetches the user synchronously, and the uid becomes the developer payload only when that
        // call succeeds with data.
        val call = ComponentBus.with("Usercenter", "userInfo").callSync()
        if (call.isSuccess && call.data != null) {
            val userMap = call.data as Map<String, String>
            auth.payParamsDeveloperPayload = userMap["uid"]

        }
        auth.pay { authResult ->
            it.resume(authResult)
        }
    }


    /**
     * Runs payDirect in the session scope and passes its AuthResult to callback on the main
     * dispatcher.
     */
    fun subscribe(
        goodsBean: GoodsBean,
        callback: (billingInfo: AuthResult) -> Unit
    ) {
        CxApplication.sessionState.launch {
            Logger2.i("HWPay 直接支付")
            val bean = payDirect(goodsBean)
            CxApplication.sessionState.launch(Dispatchers.Main) {
                callback(bean)
            }
        }
    }

    companion object {

        /**
         * Shared by all instances: getPayParamsPreviousSku writes to it and checkSubscribe reads
         * it. Nothing here removes entries, so a token stays until a later query overwrites it.
         */
        val purchaseTokens = ArrayMap<String, String>() //以innerId为key
    }

}
