/*
 * Starts a Huawei IAP owned-purchases query, using an IAP client built from clientActivity. The
 * task's outcome goes to the history success or failure listener, and those listeners report back
 * through authBuild with the optional activity.
 */
package cn.britelor.android.auth.hw

import android.app.Activity
import com.huawei.hms.iap.Iap
import com.huawei.hms.iap.entity.OwnedPurchasesReq

internal class AuthBuildForHWPurchaseHistoryInvoke(private val record: Boolean,
                                                   private val req: OwnedPurchasesReq,
                                                   private val authBuild: AuthBuildForHW) : (Activity, Activity?) -> Unit {

	override fun invoke(clientActivity: Activity, activity: Activity?) {
		val task =
			if (this.record) {
				// record 为 true 时查询历史购买记录，否则查询当前已拥有的购买
				Iap.getIapClient(clientActivity).obtainOwnedPurchaseRecord(this.req)
			} else {
				Iap.getIapClient(clientActivity).obtainOwnedPurchases(this.req)
			}
		// The listeners receive the second activity argument, not clientActivity, so results are
		// reported against that possibly null activity.
		task.addOnSuccessListener(AuthBuildForHWPurchaseHistorySuccessListener(authBuild = this.authBuild,
			activity = activity)).addOnFailureListener(
			AuthBuildForHWPurchaseHistoryFailureListener(authBuild = this.authBuild, activity = activity))
	}
}
