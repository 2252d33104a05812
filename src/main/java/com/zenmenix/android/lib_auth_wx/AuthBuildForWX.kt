/*
 * Turns a login or payment action into a WeChat SDK request and sends it. build first makes sure
 * WeChat is installed, answers CheckInstalled at once and rejects every action but Login and Pay.
 * It then registers the app id, stores itself as the waiting builder and sends the request. The
 * waiting builder stays set until the answer page clears it or the send is refused.
 */
package com.zenmenix.android.lib_auth_wx

import com.tencent.mm.sdk.modelbase.BaseReq
import com.tencent.mm.sdk.modelmsg.SendAuth
import com.tencent.mm.sdk.modelpay.PayReq
import com.tencent.mm.sdk.openapi.IWXAPI
import com.tencent.mm.sdk.openapi.WXAPIFactory
import com.zenmenix.android.lib_auth.Action
import com.zenmenix.android.lib_auth.Auth
import com.zenmenix.android.lib_auth.AuthResult
import com.zenmenix.android.lib_auth.BaseAuthBuildForWX

/**
 * 微信登录、支付接入: sends the request to WeChat through its SDK; the answer comes back to the app's
 * wxapi activities (AuthActivityForWX), which hand it to the waiting builder.
 */
class AuthBuildForWX : BaseAuthBuildForWX() {

    internal companion object {
        /** The builder whose request WeChat has yet to answer. */
        var waiting: AuthBuildForWX? = null
    }

    /**
     * The app id is read from the manifest meta-data WXAppId, and each builder makes its own api.
     */
    private val api: IWXAPI = WXAPIFactory.createWXAPI(Auth.appContext, Auth.getMetaData("WXAppId"), true)

    override fun build(action: Action, callback: ((AuthResult) -> Unit)?) {
        super.build(action, callback)
        // Without WeChat installed, every action ends uninstalled, CheckInstalled included.
        if (!api.isWXAppInstalled) {
            return resultUninstalled()
        }
        val request: BaseReq = when (action) {
            Action.CheckInstalled -> return resultSuccess("安装了微信客户端")
            Action.Login -> SendAuth.Req().apply {
                scope = "snsapi_userinfo"
                // state carries this builder's mSign, which WeChat hands back with the login
                // answer.
                state = mSign
            }
            Action.Pay -> PayReq().apply {
                partnerId = payParamsPartnerId
                prepayId = payParamsPrepayId
                nonceStr = payParamsNonceStr
                timeStamp = payParamsTimeStamp
                packageValue = payParamsPackageValue
                sign = payParamsSign
            }
            else -> return resultError("Action 异常, 并未支持此功能")
        }
        api.registerApp(Auth.getMetaData("WXAppId"))
        // This is set before sending so the answer page can find the builder, and cleared again if
        // the SDK refuses the request.
        waiting = this
        if (!api.sendReq(request)) {
            waiting = null
            resultError("微信请求发送失败")
        }
    }
}
