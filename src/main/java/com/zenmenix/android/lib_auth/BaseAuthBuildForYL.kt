/*
 * Binds the shared builder to With.YL for payment only. pay forwards Action.Pay and the optional
 * callback to build, payParamsTest defaults to false, and onResult also receives the Activity.
 */
package com.zenmenix.android.lib_auth

import android.app.Activity
import android.content.Intent

abstract class BaseAuthBuildForYL: com.zenmenix.android.lib_auth.BaseAuthBuild(
    com.zenmenix.android.lib_auth.With.YL
) {
    var payParamsOrderInfo: String? = null
    var payParamsTest: Boolean = false

    fun pay(callback: (((result: AuthResult) -> Unit)?) = null){
        build(com.zenmenix.android.lib_auth.Action.Pay, callback)
    }
    abstract fun onResult(requestCode: Int, resultCode: Int, data: Intent?, activity: Activity)
    abstract fun onAction(activity: Activity)
}
