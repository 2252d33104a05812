/*
 * Runs Alipay payments for two actions chosen in build. Pay reaches pay() through onAction with an
 * Activity and calls PayTask.payV2 on a worker thread. TreatyPay opens the treatyPayParamsData URI
 * in another app and stores this instance in AliTreatyPayActivity.build, which hands the returned
 * intent to onTreatyPayResult. Outcomes go out through the inherited resultSuccess, resultError,
 * resultCancel and resultUninstalled calls.
 */
package com.zenmenix.android.lib_auth_zfb

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.alipay.sdk.app.PayTask
import com.zenmenix.android.lib_auth.Action
import com.zenmenix.android.lib_auth.Auth
import com.zenmenix.android.lib_auth.AuthResult
import com.zenmenix.android.lib_auth.BaseAuthBuildForZFB
import java.io.UnsupportedEncodingException
import java.net.URLDecoder

internal class AuthBuildForZFB : BaseAuthBuildForZFB() {

    /**
     * 从签约支付通知中解析 key 对应的值
     */
    private fun decodeURL(url: String?, key: String): String {
        // Only UnsupportedEncodingException is caught here; any other exception from decoding
        // reaches the caller, and onTreatyPayResult catches it.
        try {
            val decodeData = URLDecoder.decode(url, "utf-8")
            if (! decodeData.contains(key)) {
                return ""
            }
            // Example: for 'x?trade_status=TRADE_SUCCESS&a=1' and key 'trade_status=', begin
            // points just past the first match of the key, the substring is 'TRADE_SUCCESS&a=1',
            // and the split keeps 'TRADE_SUCCESS'.
            val begin = decodeData.indexOf(key) + key.length
            val substring = decodeData.substring(begin)
            return substring.split(Regex("[&]|[?]"))[0]
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

        return ""
    }

    private fun pay(activity: Activity) {
        // Missing order info is reported at once, and no worker thread is started.
        if (TextUtils.isEmpty(payParamsOrderInfo)) {
            resultError("支付的 payParamsOrderInfo 参数为必填", activity)
            return
        }

        // payV2 returns its result synchronously, so it runs on a new thread; every result call
        // below is made from that thread, not the main thread.
        Thread {
            // 构造 PayTask 对象
            val payTask = PayTask(activity)
            // 调用支付接口，获取支付结果
            val result = payTask.payV2(payParamsOrderInfo, true)

            // 支付结果解析
            when(result["resultStatus"]) {
                // 支付成功
                "9000" -> {
                    resultSuccess("支付成功", result.toString(), activity)
                }
                // 支付失败
                "4000" -> {
                    resultError("订单支付失败: $result", activity)
                }
                // 重复请求
                "5000" -> {
                    resultError("重复请求: $result", activity)
                }
                // 用户取消
                "6001" -> {
                    resultCancel(activity)
                }
                // 网络连接出错
                "6002" -> {
                    resultError("网络连接出错: $result", activity)
                }
                // 支付完成，结果未知
                "8000",
                "6004" -> {
                    // 8000 and 6004 both go to resultSuccess even though the payment outcome is
                    // unknown.
                    resultSuccess("支付完成，结果未知", result.toString(), activity)
                }
                // 其它情况
                else -> {
                    resultError("未知异常: $result", activity)
                }
            }
        }.start()
    }

    private fun startTreatyPay() {
        if (TextUtils.isEmpty(treatyPayParamsData)) {
            resultError("签约的 treatyPayParamsData 参数为必填")
            return
        }

        try {
            val treatyPayIntent = Intent(Intent.ACTION_VIEW, Uri.parse(treatyPayParamsData))
            // Starting an activity from the application context requires FLAG_ACTIVITY_NEW_TASK.
            treatyPayIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            Auth.appContext.startActivity(treatyPayIntent)

            // This is set only after startActivity returns without throwing, so a failed launch
            // leaves the earlier value of build in place.
            AliTreatyPayActivity.build = this
        } catch (e : Exception) {
            // ActivityNotFoundException means no installed app handles the URI and is reported as
            // uninstalled; any other failure is a signing error.
            if (e is ActivityNotFoundException) {
                resultUninstalled()
            } else {
                resultError("签约失败", error = e)
            }
        }
    }

    override fun build(action: Action, callback: ((result: AuthResult) -> Unit)?) {
        super.build(action, callback)

        // super.build runs first and the switch reads mAction afterwards. TreatyPay needs no
        // Activity because it starts from the application context.
        when (mAction) {
            Action.Pay -> startAuthActivity()
            Action.TreatyPay -> startTreatyPay()
            else -> resultError("Action 异常, 并未支持此功能")
        }
    }

    /**
     * 三方支付
     *
     * @param activity Activity
     */
    override fun onAction(activity: Activity) {
        // Only Pay is handled here; any other action, TreatyPay included, reports an error with
        // the given Activity.
        when (mAction) {
            Action.Pay -> pay(activity)
            else -> resultError("Action 异常, 并未支持此功能", activity)
        }
    }

    /**
     * 签约处理
     *
     * @param intent Intent 回调的路由处理
     */
    internal fun onTreatyPayResult(intent: Intent) {
        try {
            val noticeData = intent.dataString
            val tradeStatus = decodeURL(noticeData, "trade_status=")
            val status = decodeURL(noticeData, "status=")

            // Example: trade_status=TRADE_SUCCESS or status=NORMAL reports success, TRADE_PENDING
            // also goes to resultSuccess with a pending message, and anything else reports an
            // error that carries the raw data string.
            if ("TRADE_FINISHED" == tradeStatus || "TRADE_SUCCESS" == tradeStatus || "NORMAL" == status) {
                // 支付成功
                resultSuccess("签约支付成功", noticeData)
            } else if ("TRADE_PENDING" == tradeStatus) {
                // 正在确认中
                resultSuccess("正在确认签约支付结果", noticeData)
            } else {
                // 签约支付失败
                resultError("签约支付失败: $noticeData")
            }
        } catch (e: Exception) {
            // 签约支付异常
            resultError("签约支付失败", error = e)
        }
    }

}
