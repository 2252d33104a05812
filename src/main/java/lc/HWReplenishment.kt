package lc

import app.pay.GoodsService
import app.util.ActionUtils
import com.zenmenix.android.component_third_hw.PayOrderInfo
import com.zenmenix.android.lib_component.CxApplication
import com.zenmenix.android.lib_component_bus.Result
import http.JsonUtil
import http.TypeToken
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Huawei order replenishment behind the "HW" component: a paid Huawei order ({orderSn, purchaseToken,
 * inAppPurchaseData, inAppDataSignature} from AuthBuildForHW) is sent to the server; until the server takes it, it
 * stays in a pending list (saved when the app goes to the background) and is sent again by replenishmentHW.
 */
class HWReplenishment {
    private val pending = linkedMapOf<PayOrderInfo, JSONObject>()

    /** Sends every pending order again. */
    fun <T> replenishmentHW(params: Map<String, Any?>): Result<T> {
        load()
        val orders = synchronized(pending) { pending.values.toList() }
        CxApplication.applicationScope.launch { orders.forEach { send(it) } }
        return Result.resultSuccess()
    }

    /** Keeps the pending orders across restarts. */
    fun <T> saveReplenishmentInfo(params: Map<String, Any?>): Result<T> {
        val list = synchronized(pending) { pending.values.map { it.toString() } }
        object : TypeToken<List<String>>() {}.type?.let {
            ActionUtils.instance.putString(KEY, JsonUtil.moshi.adapter<List<String>>(it).toJson(list))
        }
        return Result.resultSuccess()
    }

    /** Sends the order in params["info"]; the data is the server's answer. */
    @Suppress("UNCHECKED_CAST")
    suspend fun <T> sendOrderSuspend(params: Map<String, Any?>): Result<T> {
        val info = params["info"] as? String ?: return Result.resultErrorParams(-4, "info", "String")
        return Result.resultSuccess(send(JSONObject(info)) as T)
    }

    private suspend fun send(json: JSONObject): Any {
        val key = PayOrderInfo().apply {
            orderSn = json.optString("orderSn")
            purchaseToken = json.optString("purchaseToken")
        }
        synchronized(pending) { pending[key] = json }
        val result = GoodsService.sendHWPayInfo(
            json.optString("inAppPurchaseData"), json.optString("inAppDataSignature"), json.optString("orderSn")
        )
        if (result.isSuccess) synchronized(pending) { pending.remove(key) }
        return result
    }

    private fun load() {
        val saved = ActionUtils.instance.getString(KEY, "")
        if (saved.isEmpty()) return
        val list = object : TypeToken<List<String>>() {}.type?.let { JsonUtil.moshi.adapter<List<String>>(it).fromJson(saved) }
        list?.map(::JSONObject)?.forEach { json ->
            val key = PayOrderInfo().apply {
                orderSn = json.optString("orderSn")
                purchaseToken = json.optString("purchaseToken")
            }
            synchronized(pending) { pending.putIfAbsent(key, json) }
        }
    }

    companion object {
        private const val KEY = "HW_REPLENISHMENT_ORDERS"

        @JvmField
        val instance = HWReplenishment()
    }
}
