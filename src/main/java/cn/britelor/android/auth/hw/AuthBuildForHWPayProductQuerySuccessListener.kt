/*
 * Resumes a suspended product query coroutine when the Huawei IAP task succeeds. A non-zero return
 * code becomes a failure carrying the code and message; otherwise the coroutine receives the
 * result's product list.
 */
package cn.britelor.android.auth.hw

import com.huawei.hmf.tasks.OnSuccessListener
import com.huawei.hms.iap.entity.ProductInfo
import com.huawei.hms.iap.entity.ProductInfoResult
import kotlin.coroutines.Continuation

internal class AuthBuildForHWPayProductQuerySuccessListener : OnSuccessListener<ProductInfoResult> {

	private val continuation: Continuation<List<ProductInfo>>

	private val authBuild: AuthBuildForHW

	constructor(continuation: Continuation<List<ProductInfo>>,
	            authBuild: AuthBuildForHW) {
		this.continuation = continuation
		this.authBuild = authBuild
	}

	override fun onSuccess(result: ProductInfoResult?) {
		// runCatching turns the thrown exception into Result.failure, so the waiting coroutine
		// gets the error instead of the listener throwing.
		this.continuation.resumeWith(kotlin.runCatching {
			if (result!!.returnCode != 0) {
				throw Exception("code: ${result.returnCode}  msg: ${result.errMsg}")
			}
			result.productInfoList
		})
	}
}
