/*
 * Alipay builder base: it holds the order string for a normal payment and the data for a contract
 * payment. pay and treatyPay start build with the matching Action, and subclasses implement
 * onAction.
 */
package com.zenmenix.android.lib_auth

import android.app.Activity

/**
 * 支付宝接入
 */
abstract class BaseAuthBuildForZFB : BaseAuthBuild(With.ZFB) {

    /**
     * 支付宝支付所需的参数集
     */
    var payParamsOrderInfo: String? = null

    /**
     * 合约支付展示参数
     */
    var treatyPayParamsData: String? = null

    /**
     * 支付
     */
    fun pay(l: ((AuthResult) -> Unit)? = null) {
        build(Action.Pay, l)
    }

    /**
     * 合约支付
     */
    fun treatyPay(l: ((AuthResult) -> Unit)? = null) {
        build(Action.TreatyPay, l)
    }

    /**
     * 执行 [mAction]
     */
    abstract fun onAction(activity: Activity)
}
