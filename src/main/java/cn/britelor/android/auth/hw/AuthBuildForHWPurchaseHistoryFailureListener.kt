/*
 * Reports a failed purchase history query to AuthBuildForHW as an error result, passing along the
 * optional activity and the original exception.
 */
package cn.britelor.android.auth.hw

import android.app.Activity
import com.huawei.hmf.tasks.OnFailureListener
import com.huawei.hms.iap.IapApiException

internal class AuthBuildForHWPurchaseHistoryFailureListener : OnFailureListener {

	private val authBuild: AuthBuildForHW

	private val activity: Activity?

	constructor(authBuild: AuthBuildForHW, activity: Activity?) {
		this.authBuild = authBuild
		this.activity = activity
	}

	override fun onFailure(e: Exception?) {
		// IapApiException carries a status code, so the code is folded into the message; other
		// exceptions pass only their message, which may be null.
		if (e is IapApiException) {
			val returnCode = e.statusCode
			this.authBuild.resultError("code: ${returnCode}; msg: ${e.message}", activity = this.activity, error = e)
		} else {
			this.authBuild.resultError(e?.message, activity = this.activity, error = e)
		}
	}
}
