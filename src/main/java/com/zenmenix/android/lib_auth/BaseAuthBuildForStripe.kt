/*
 * Binds the shared builder to With.Stripe for payment only: pay forwards Action.Pay and the
 * optional callback to build, and onAction, which takes an AppCompatActivity, is left to a
 * subclass.
 */
package com.zenmenix.android.lib_auth

import androidx.appcompat.app.AppCompatActivity

abstract class BaseAuthBuildForStripe: com.zenmenix.android.lib_auth.BaseAuthBuild(
    com.zenmenix.android.lib_auth.With.Stripe
) {
    var payParamsMerchantName: String? = null
    var payParamsPaymentIntent: String? = null
    var payParamsCustomer: String? = null
    var payParamsEphemeralKey: String? = null

    fun pay(callback: (((result: AuthResult) -> Unit)?) = null){
        build(com.zenmenix.android.lib_auth.Action.Pay, callback)
    }
    abstract fun onAction(activity: AppCompatActivity)
}
