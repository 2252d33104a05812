/*
 * Binds the shared builder to With.XM for login and pay, and forwards each action to build with
 * the optional callback. Login options and pay options start from enum defaults. Besides onAction,
 * a subclass must implement init, initConfig and removeAllListener.
 */
package com.zenmenix.android.lib_auth

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity

abstract class BaseAuthBuildForXM: com.zenmenix.android.lib_auth.BaseAuthBuild(
    com.zenmenix.android.lib_auth.With.XM
) {
    var loginParamsExtra: String? = null
    var loginParamsType: com.zenmenix.android.lib_auth.XMLoginType =
        com.zenmenix.android.lib_auth.XMLoginType.AutoFirst
    var loginParamsAccountType: com.zenmenix.android.lib_auth.XMAccountType =
        com.zenmenix.android.lib_auth.XMAccountType.XM

    var payParamsOrderId: String? = null
    var payParamsUserInfo: String? = null
    var payParamsProductCode: String? = null
    /**
     * payParamsPayType starts at Amount, while payParamsAmount itself stays null until the caller
     * sets it.
     */
    var payParamsPayType: com.zenmenix.android.lib_auth.XMPayType =
        com.zenmenix.android.lib_auth.XMPayType.Amount
    var payParamsAmount: Int? = null
    /**
     * Quantity defaults to 1, so a caller that sets only the other pay fields still has a non-zero
     * count.
     */
    var payParamsQuantity: Int = 1

    fun login(callback: (((result: AuthResult) -> Unit)?) = null){
        build(com.zenmenix.android.lib_auth.Action.Login, callback)
    }
    fun pay(callback: (((result: AuthResult) -> Unit)?) = null){
        build(com.zenmenix.android.lib_auth.Action.Pay, callback)
    }
    abstract fun onAction(activity: AppCompatActivity)
    abstract fun init()
    /**
     * In Kotlin, overrides inherit these false defaults and cannot redeclare them, so callers may
     * pass only the activity.
     */
    abstract fun initConfig(activity: Activity, isAnalyticsOn: Boolean = false, isCrashReportOn: Boolean = false)
    abstract fun removeAllListener()
}
