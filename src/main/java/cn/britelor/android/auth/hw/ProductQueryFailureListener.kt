/*
 * Resumes a suspended product query with the task's exception, so the awaiting coroutine sees it
 * thrown where it suspended.
 */
package cn.britelor.android.auth.hw

import com.huawei.hmf.tasks.OnFailureListener
import com.huawei.hms.iap.entity.ProductInfo
import kotlin.coroutines.Continuation

internal class ProductQueryFailureListener(private val continuation: Continuation<List<ProductInfo>?>) : OnFailureListener {
    override fun onFailure(e: Exception) = continuation.resumeWith(Result.failure(e))
}
