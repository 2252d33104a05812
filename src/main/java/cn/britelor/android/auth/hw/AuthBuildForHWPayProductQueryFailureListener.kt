/*
 * Bridges a failed Huawei IAP product query task back into a suspended coroutine by resuming the
 * stored continuation with the task's exception as a failure.
 */
package cn.britelor.android.auth.hw

import com.huawei.hmf.tasks.OnFailureListener
import com.huawei.hms.iap.entity.ProductInfo
import kotlin.coroutines.Continuation

internal class AuthBuildForHWPayProductQueryFailureListener : OnFailureListener {

	private val continuation: Continuation<List<ProductInfo>>

	constructor(continuation: Continuation<List<ProductInfo>>) {
		this.continuation = continuation
	}

	override fun onFailure(e: Exception?) {
		this.continuation.resumeWith(Result.failure(e!!))
	}
}
