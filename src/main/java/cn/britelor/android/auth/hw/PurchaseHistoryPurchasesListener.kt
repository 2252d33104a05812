/*
 * Converts an owned-purchases result into a JSONArray and delivers it through
 * authBuild.resultSuccess, with the first two arguments null. Each purchase record is parsed into
 * InAppPurchaseData and summarised as one JSON object that also keeps the raw record and its
 * signature.
 */
package cn.britelor.android.auth.hw

import android.app.Activity
import com.zenmenix.android.lib_auth.Auth
import com.huawei.hmf.tasks.OnSuccessListener
import com.huawei.hms.iap.entity.InAppPurchaseData
import com.huawei.hms.iap.entity.OwnedPurchasesResult
import org.json.JSONArray
import org.json.JSONObject

internal class PurchaseHistoryPurchasesListener(private val authBuild: AuthBuildForHW, private val activity: Activity) : OnSuccessListener<OwnedPurchasesResult> {
    override fun onSuccess(result: OwnedPurchasesResult) = authBuild.resultSuccess(
        null, null, activity, JSONArray().apply {
            // The indices come from inAppPurchaseDataList and are also used to read
            // inAppSignature, so the two lists are read in step: the i-th signature goes with the
            // i-th record.
            for (inAppPurchaseInfo in result.inAppPurchaseDataList.indices) {
                val inAppSignature = result.inAppSignature[inAppPurchaseInfo]
                val inAppPurchaseJson = result.inAppPurchaseDataList[inAppPurchaseInfo]
                // A record that fails to parse or serialise is logged through Auth.logCallback,
                // when one is set, and is left out. For example, three records with one bad one
                // yield two objects.
                try {
                    val inAppPurchaseData = InAppPurchaseData(inAppPurchaseJson)
                    put(
                        JSONObject().apply {
                            put("purchaseState", inAppPurchaseData.purchaseState)
                            // The developer payload is exposed under the key orderSn.
                            put("orderSn", inAppPurchaseData.developerPayload)
                            put("purchaseToken", inAppPurchaseData.purchaseToken)
                            put("inAppSignature", inAppSignature)
                            put("inAppPurchaseData", inAppPurchaseJson)
                            put("isSubValid", inAppPurchaseData.isSubValid)
                        }
                    )
                } catch (e: Exception) {
                    (Auth.logCallback)?.invoke(
                        StringBuilder().
                            append("华为 purchaseHistoryQuery 序列化 json 异常: ")
                            .append(e.stackTraceToString())
                            .toString()
                    )
                }
            }
        }
    )
}
