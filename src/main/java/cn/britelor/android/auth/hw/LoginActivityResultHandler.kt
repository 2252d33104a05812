/*
 * Turns the login authorization activity result into exactly one authBuild report per call. A
 * request code other than 8888 or a null Intent fails early. Otherwise the HMS task parsed from
 * the Intent chooses the report: success with the account JSON and authorization code,
 * cancellation, or an error built from the task's exception.
 */
package cn.britelor.android.auth.hw

import android.content.Intent
import com.huawei.hms.common.ApiException
import com.huawei.hms.support.account.AccountAuthManager

internal class LoginActivityResultHandler(
    private val authBuild: AuthBuildForHW,
    private val activity: AuthActivityForHW
) :
    (Int, Int, Intent?) -> Unit {
    override fun invoke(requestCode: Int, resultCode: Int, data: Intent?) {
        // check登录授权请求是否为8888
        if (requestCode != 8888) {
            authBuild.resultError("requestCode 异常：$requestCode", activity)
            return
        }
        // 从返回的Intent中获取授权结果
        if (data == null) {
            authBuild.resultError("返回数据为空", activity)
            return
        }
        // resultCode is never read, so the outcome depends only on the task parsed from the
        // Intent.
        val authAccountTask =
            AccountAuthManager.parseAuthResultFromIntent(data)
        if (authAccountTask.isSuccessful) {
            // 登录授权成功
            val authAccount = authAccountTask.result
            authBuild.resultSuccess(
                authAccount.toJson(),
                authAccount.authorizationCode,
                activity
            )
        } else if (authAccountTask.isCanceled) {
            // 登录授权取消
            authBuild.resultCancel(activity)
        } else {
            // 登录授权错误
            when (val e = authAccountTask.exception) {
                is ApiException -> when (e.statusCode) {
                    // Status 2012 goes through resultCancel instead of resultError. Any other
                    // ApiException status becomes a message such as "code: 5; msg: …" with the
                    // exception attached.
                    2012 -> {
                        authBuild.resultCancel(activity)
                    }

                    else -> {
                        authBuild.resultError(
                            "code: ${e.statusCode}; msg: ${e.message}",
                            activity,
                            e
                        )
                    }
                }

                // A failed task that carries no exception still reports a generic error, so this
                // branch also ends with one outcome.
                null -> authBuild.resultError("登录失败", activity)
                else -> authBuild.resultError(e.message, activity, e)

            }
        }
    }
}
