/*
 * Binds the shared builder to With.QQ. Each public method passes one fixed Action and the caller's
 * optional callback to the inherited build. The share fields hold text-and-image parameters, and
 * onAction and onResult are left for a concrete subclass.
 */
package com.zenmenix.android.lib_auth

import android.app.Activity
import android.content.Intent

abstract class BaseAuthBuildForQQ: com.zenmenix.android.lib_auth.BaseAuthBuild(
    com.zenmenix.android.lib_auth.With.QQ
) {
    /**
     * All four share parameters start as null, and this class only stores them without checking
     * that any were set.
     */
    var shareTextImageParamsTitle: String? = null
    var shareTextImageParamsTargetUrl: String? = null
    var shareTextImageParamsSummary: String? = null
    var shareTextImageParamsImageUrl: String? = null

    fun checkAppInstalled(callback: (((result: AuthResult) -> Unit)?) = null){
        build(com.zenmenix.android.lib_auth.Action.CheckInstalled, callback)
    }
    fun login(callback: (((result: AuthResult) -> Unit)?) = null){
        build(com.zenmenix.android.lib_auth.Action.Login, callback)
    }
    fun shareTextImage(callback: (((result: AuthResult) -> Unit)?) = null){
        build(com.zenmenix.android.lib_auth.Action.ShareTextImage, callback)
    }
    abstract fun onResult(requestCode: Int, resultCode: Int, data: Intent?)
    abstract fun onAction(activity: Activity)
}
