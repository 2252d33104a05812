/*
 * Binds the shared builder to With.WB, with four actions that each forward a fixed Action and the
 * optional callback to the inherited build. Text-and-image sharing and link sharing keep separate
 * parameter groups. onResult also receives the Activity alongside the request and result codes.
 */
package com.zenmenix.android.lib_auth

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap

abstract class BaseAuthBuildForWB: com.zenmenix.android.lib_auth.BaseAuthBuild(
    com.zenmenix.android.lib_auth.With.WB
) {
    var shareTextImageParamsTitle: String? = null
    var shareTextImageParamsImage: Bitmap? = null

    var shareLinkParamsThumbData: ByteArray? = null
    var shareLinkParamsTitle: String? = null
    var shareLinkParamsUrl: String? = null
    /**
     * This is the only link field that is non-null with a preset value, so it holds text even if
     * the caller never assigns it.
     */
    var shareLinkParamsText: String = "分享链接"
    var shareLinkParamsDescription: String? = null

    fun checkAppInstalled(callback: (((result: AuthResult) -> Unit)?) = null){
        build(com.zenmenix.android.lib_auth.Action.CheckInstalled, callback)
    }
    fun login(callback: (((result: AuthResult) -> Unit)?) = null){
        build(com.zenmenix.android.lib_auth.Action.Login, callback)
    }
    fun shareTextImage(callback: (((result: AuthResult) -> Unit)?) = null){
        build(com.zenmenix.android.lib_auth.Action.ShareTextImage, callback)
    }
    fun shareLink(callback: (((result: AuthResult) -> Unit)?) = null){
        build(com.zenmenix.android.lib_auth.Action.ShareLink, callback)
    }
    abstract fun onResult(requestCode: Int, resultCode: Int, data: Intent?, activity: Activity)
    abstract fun onAction(activity: Activity)
}
