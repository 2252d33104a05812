/*
 * Resumes a suspended product query with the task's product list, and turns a nonzero return code
 * into a failure.
 */
package cn.britelor.android.auth.hw

import com.huawei.hmf.tasks.OnSuccessListener
import com.huawei.hms.iap.entity.ProductInfo
import com.huawei.hms.iap.entity.ProductInfoResult
import kotlin.coroutines.Continuation

internal class ProductQuerySuccessListener(private val continuation: Continuation<List<ProductInfo>?>, private val authBuild: AuthBuildForHW) : OnSuccessListener<ProductInfoResult> {
    override fun onSuccess(result: ProductInfoResult) = continuation.resumeWith(kotlin.runCatching {
        // runCatching turns the thrown Exception into Result.failure. For example, returnCode 1
        // resumes the coroutine with an exception reading "code: 1  msg: " followed by errMsg.
        if (result.returnCode == 0) result.productInfoList
        else throw Exception(
            StringBuilder()
                .append("code: ")
                .append(result.returnCode)
                .append("  msg: ")
                .append(result.errMsg)
                .toString()
        )

    })
}
