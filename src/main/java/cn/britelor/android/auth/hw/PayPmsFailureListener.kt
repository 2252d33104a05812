/*
 * Reports a failed purchase-intent task through authBuild.resultError, passing the exception along
 * with a message.
 */
package cn.britelor.android.auth.hw

import com.huawei.hmf.tasks.OnFailureListener
import com.huawei.hms.iap.IapApiException

internal class PayPmsFailureListener(private val authBuild: AuthBuildForHW, private val activity: AuthActivityForHW) : OnFailureListener {

    override fun onFailure(e: Exception) {
        // An IAP error reports its Status text; any other exception reports its full stack trace.
        if (e is IapApiException)
            authBuild.resultError(e.status.toString(), activity, e)
        else
            authBuild.resultError(e.stackTraceToString(), activity, e)
    }
}
