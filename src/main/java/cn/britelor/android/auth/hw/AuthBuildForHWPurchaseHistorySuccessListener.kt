/*
 * Converts a successful owned-purchases query into a JSON array of purchase entries and hands it
 * to AuthBuildForHW as a success result. Each purchase data string is parsed into
 * InAppPurchaseData and paired with the signature at the same index.
 */
package cn.britelor.android.auth.hw

import android.app.Activity
import com.zenmenix.android.lib_auth.Auth
import com.huawei.hmf.tasks.OnSuccessListener
import com.huawei.hms.iap.entity.InAppPurchaseData
import com.huawei.hms.iap.entity.OwnedPurchasesResult
import org.json.JSONArray
import org.json.JSONObject

internal class AuthBuildForHWPurchaseHistorySuccessListener : OnSuccessListener<OwnedPurchasesResult> {

	private val authBuild: AuthBuildForHW

	private val activity: Activity?

	constructor(authBuild: AuthBuildForHW, activity: Activity?) {
		this.authBuild = authBuild
		this.activity = activity
	}

	override fun onSuccess(result: OwnedPurchasesResult?) {
		val arr = JSONArray()
		// Signatures are matched to purchase data by position, so both lists are read with the
		// same index i.
		for (i in 0 until result!!.inAppPurchaseDataList.size) {
			val inAppSignature = result.inAppSignature[i]
			val inAppPurchaseData = result.inAppPurchaseDataList[i]
			try {
				val purchaseData = InAppPurchaseData(inAppPurchaseData)
				val obj = JSONObject()
				obj.put("purchaseState", purchaseData.purchaseState)
				// The developer payload is exported under the key orderSn.
				obj.put("orderSn", purchaseData.developerPayload)
				obj.put("purchaseToken", purchaseData.purchaseToken)
				obj.put("inAppSignature", inAppSignature)
				obj.put("inAppPurchaseData", inAppPurchaseData)
				obj.put("isSubValid", purchaseData.isSubValid)
				arr.put(obj)
			} catch (e: Exception) {
				Auth.logCallback?.invoke("华为 purchaseHistoryQuery 序列化 json 异常: ${e.stackTraceToString()}")
			}
		}
		// This runs once after the loop even when there are no purchases, in which case an empty
		// array is passed.
		this.authBuild.resultSuccess(null, null, this.activity, arr)
	}
}
