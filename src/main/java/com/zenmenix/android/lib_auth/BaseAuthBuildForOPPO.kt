/*
 * OPPO builder with a single action, pay. Callers set the payParams fields, then call pay, which
 * only records Action.Pay and the callback through build. Subclasses must implement start and
 * exit. payParamsAmount is an Int and is null until set.
 */
package com.zenmenix.android.lib_auth

import android.app.Activity

/***
 * OPPO认证
 */
abstract class BaseAuthBuildForOPPO : BaseAuthBuild(
        With.OPPO
        ) {

    /***
     * 支付处理前的准备
     */
    abstract fun start(activity: Activity)

    /***
     * 支付退出前的处理
     */
    abstract fun exit(activity: Activity)

    /***
     * 支付使用缓存的渠道
     */
    var payParamsUseCachedChannel = false

    /***
     * 支付配置参数：商品价格
     */
    var payParamsAmount: Int? = null

    /***
     * 支付配置参数：商品名称
     */
    var payParamsProductName: String? = null

    /***
     * 支付配置参数：商品描述
     */
    var payParamsProductDesc: String? = null

    /***
     * 支付配置参数：商户订单号
     */
    var payParamsOrderId: String? = null

    /***
     * 支付配置参数：商户透传信息
     */
    var payParamsAttach: String? = null

    /***
     * 支付配置参数：商户回调地址
     */
    var payParamsCallbackUrl: String? = null

    /**
     * Stores the action and the callback only; the payment itself starts elsewhere.
     */
    fun pay(callback: ((AuthResult) -> Unit)? = null) {
        this.build(Action.Pay, callback)
    }
}
