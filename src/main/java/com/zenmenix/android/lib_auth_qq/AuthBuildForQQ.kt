/*
 * Runs QQ login, QQ text-image sharing and QQ install checks through the Tencent SDK. The
 * constructor makes sure one Tencent instance exists, built from manifest meta-data. build either
 * reports install status or calls startAuthActivity when QQ is present. onAction sends the
 * activity to login or shareTextImage. Each of those stores its IUiListener in mListener, which
 * onResult passes to Tencent.onActivityResultData, so results only reach a listener after onAction
 * has run and before destroy clears it.
 */
package com.zenmenix.android.lib_auth_qq

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.zenmenix.android.lib_auth.Action
import com.zenmenix.android.lib_auth.Auth
import com.zenmenix.android.lib_auth.AuthResult
import com.zenmenix.android.lib_auth.BaseAuthBuildForQQ
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import org.json.JSONObject

/**
 * 腾讯登录接入
 */
class AuthBuildForQQ : BaseAuthBuildForQQ() {

    private companion object {

        const val DEFAULT_CODE = 0

        /**
         * Lives in the companion, so every builder shares one SDK instance. It stays null until a
         * construction succeeds.
         */
        var mTencent: Tencent? = null
    }

    private var mListener: IUiListener? = null

    init {
        // Only the first construction reads meta-data. Later ones reuse the shared instance.
        if (mTencent == null) {
            val qqAppId = Auth.getMetaData("QQAppId")
            val authorities = Auth.getMetaData("Authorities")
            // A value of "0" counts as unconfigured, like null or empty. A "tencent" prefix is
            // stripped, so "tencent123456" becomes "123456".
            if (!qqAppId.isNullOrEmpty() && qqAppId != "0") {
                mTencent = Tencent.createInstance(
                    qqAppId.replace("tencent", ""),
                    Auth.appContext,
                    authorities
                )
            } else {
                // The constructor throws, leaving mTencent null, so the next construction tries
                // again.
                throw IllegalArgumentException("请配置 QQAppId")
            }
        }
    }

    /**
     * 检测是否安装的 QQ 程序
     */
    private fun checkQQAppInstalled() {
        try {
            // If mTencent is null the block is skipped and the code falls through to
            // resultUninstalled.
            mTencent?.run {
                if (isQQInstalled(Auth.appContext)) {
                    resultSuccess("安装了QQ客户端")
                    // run is inline, so this return leaves checkQQAppInstalled and skips the
                    // uninstalled result.
                    return
                }
            }
            resultUninstalled()
        } catch (e: Exception) {
            resultError(e.stackTraceToString())
        }
    }

    /**
     * 登陆
     */
    private fun login(activity: Activity) {
        // Kept in a field because onResult must hand this same listener to Tencent.
        mListener = object : IUiListener {
            override fun onCancel() {
                resultCancel(activity)
            }


            // Warnings are ignored and report no result.
            override fun onWarning(code: Int) {
            }

            /**
             * 返回数据格式为 JSONObject
             */
            override fun onComplete(response: Any?) {
                // 成功与否是从这里判断
                try {
                    // 非预期的返回类型为 null
                    var me = response as? JSONObject
                    // 然后判读标识
                    me?.run {
                        // optInt gives 0 when "ret" is missing, so a response without ret still
                        // succeeds if it has a token.
                        val ret: Int = optInt("ret")
                        if (ret == 0) {
                            // optString gives "" for a missing key, so the empty check also
                            // catches an absent token.
                            val access_token: String? = optString("access_token")
                            if (!access_token.isNullOrEmpty()) {
                                resultSuccess(
                                    me.toString(),
                                    optString("access_token"),
                                    activity
                                )
                                return
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Reached when the response is not a JSONObject, ret is nonzero, the token is
                // empty, or parsing threw.
                resultError("返回结果异常: $response", activity)
            }

            override fun onError(reason: UiError?) {
                resultError(reason?.toString(), activity)
            }
        }
        // The !! relies on init having set the shared instance.
        mTencent!!.login(
            /* activity = */ activity,
            /* scope = */ "all",
            /* listener = */ mListener,
            false
        )
    }

    /**
     * 分享一个图文消息到QQ好友
     */
    private fun shareTextImage(activity: Activity) {
        // Returns the resultError call, so the share stops before any SDK call.
        if (TextUtils.isEmpty(shareTextImageParamsTargetUrl)) {
            return resultError("分享图文的 shareTextImageParamsTargetUrl 参数为必填", activity)
        }
        if (TextUtils.isEmpty(shareTextImageParamsTitle)) {
            return resultError("分享图文的 shareTextImageParamsTitle 参数为必填", activity)
        }
        // 在继续之前, 先参数化
        val params = Bundle().apply {
            putString("targetUrl", shareTextImageParamsTargetUrl)
            putString("title", shareTextImageParamsTitle)
            // Summary and image URL are optional and are only put when non-null.
            shareTextImageParamsSummary?.let { P -> putString("summary", P) }
            shareTextImageParamsImageUrl?.let { P -> putString("imageUrl", P) }
        }
        mListener = object : IUiListener {
            override fun onCancel() {
                resultCancel(activity)
            }

            override fun onWarning(code: Int) {
            }

            override fun onComplete(response: Any?) {
                try {
                    var me = response as? JSONObject
                    me?.run {
                        // Unlike login, success only needs ret 0, and a missing ret also reads as
                        // 0.
                        if (optInt("ret") == 0) {
                            resultSuccess(
                                me.toString(),
                                activity = activity
                            )
                            return
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                resultError("信息异常: $response", activity)
            }

            override fun onError(reason: UiError?) {
                resultError(reason?.toString(), activity)
            }
        }
        params.run { putInt("req_type", 1) }
        mTencent!!.shareToQQ(/* activity = */ activity, params, mListener)
    }


    override fun build(action: Action, callback: ((AuthResult) -> Unit)?) {
        // super.build runs before any result is reported here.
        super.build(action, callback)
        // 检测是否安装QQ客户端
        if (action == Action.CheckInstalled) {
            return checkQQAppInstalled()
        }

        // 根据是否安装QQ客户端而进行二选一
        if (mTencent!!.isQQInstalled(Auth.appContext)) {
            startAuthActivity()
        } else {
            resultUninstalled()
        }
    }

    override fun destroy(activity: Activity?) {
        // Dropping the listener means later onResult calls pass null to Tencent.
        mListener = null
        super.destroy(activity)
    }

    /**
     * 执行 [mAction]
     */
    override fun onAction(activity: Activity) {
        // Only Login and ShareTextImage are handled. Any other action reports an error.
        when (mAction) {
            Action.Login -> login(activity)
            Action.ShareTextImage -> shareTextImage(activity)
            else -> {
                resultError("Action 异常, 并未支持此功能", activity)
            }
        }
    }

    override fun onResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 调用这个方法作为重定向动作
        Tencent.onActivityResultData(
            /* requestCode = */ requestCode,
            /* resultCode = */ resultCode,
            /* data = */ data,
            /* listener = */ mListener
        )
    }
}
