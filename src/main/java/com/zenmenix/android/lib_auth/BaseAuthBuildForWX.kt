/*
 * Binds the shared builder to With.WX and offers six actions, each forwarding a fixed Action and
 * the optional callback to build. Link sharing, image sharing, pay and treaty pay each keep their
 * own group of public parameters. Unlike the other platform builders here, this one declares no
 * abstract members.
 */
package com.zenmenix.android.lib_auth

import android.graphics.Bitmap

abstract class BaseAuthBuildForWX: com.zenmenix.android.lib_auth.BaseAuthBuild(
    com.zenmenix.android.lib_auth.With.WX
) {
    /**
     * Starts at Session, and no method in this class resets it, so a scene chosen for one share
     * stays set for later calls on the same builder.
     */
    var shareScene: com.zenmenix.android.lib_auth.WXShareScene =
        com.zenmenix.android.lib_auth.WXShareScene.Session

    var shareLinkParamsTitle: String? = null
    var shareLinkParamsDescription: String? = null
    var shareLinkParamsThumbData: ByteArray? = null
    var shareLinkParamsUrl: String? = null

    var shareImageParamsTitle: String? = null
    var shareImageParamsDescription: String? = null
    var shareImageParamsThumbData: ByteArray? = null
    var shareImageParamsImage: Bitmap? = null

    var payParamsNonceStr: String? = null
    var payParamsPartnerId: String? = null
    var payParamsPrepayId: String? = null
    var payParamsSign: String? = null
    var payParamsTimeStamp: String? = null
    /**
     * This is the only pay field with a non-null default, so a caller needs to assign it only to
     * use a different value.
     */
    var payParamsPackageValue: String = "Sign=WXPay"

    /**
     * treatyPay keeps its own inputs apart from the pay group: a nullable data string and a flag
     * that starts as false.
     */
    var treatyPayParamsData: String? = null
    var treatyPayParamsUseOld: Boolean = false

    fun checkAppInstalled(callback: (((result: AuthResult) -> Unit)?) = null){
        build(com.zenmenix.android.lib_auth.Action.CheckInstalled, callback)
    }
    fun login(callback: (((result: AuthResult) -> Unit)?) = null){
        build(com.zenmenix.android.lib_auth.Action.Login, callback)
    }
    fun shareLink(callback: (((result: AuthResult) -> Unit)?) = null){
        build(com.zenmenix.android.lib_auth.Action.ShareLink, callback)
    }
    fun shareImage(callback: (((result: AuthResult) -> Unit)?) = null){
        build(com.zenmenix.android.lib_auth.Action.ShareImage, callback)
    }
    fun pay(callback: (((result: AuthResult) -> Unit)?) = null){
        build(com.zenmenix.android.lib_auth.Action.Pay, callback)
    }
    fun treatyPay(callback: (((result: AuthResult) -> Unit)?) = null){
        build(com.zenmenix.android.lib_auth.Action.TreatyPay, callback)
    }
}
