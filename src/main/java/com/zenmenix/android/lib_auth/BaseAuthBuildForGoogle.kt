/*
 * Google builder for four actions: commodity query, order query, pay and consume. Each action
 * method only records its Action and callback through build. The public fields carry the
 * parameters for whichever action is chosen. payQueryParamsType defaults to INAPP, and the other
 * fields stay null unless set. The subclass's onAction does the work against the Activity it is
 * given.
 */
package com.zenmenix.android.lib_auth

import android.app.Activity

/***
 * Google认证
 */
abstract class BaseAuthBuildForGoogle : BaseAuthBuild(
        With.Google
) {
    /***
     * 支付配置参数：订单信息
     */
    var payParamsOrderInfo: String? = null

    /***
     * 支付配置参数：已是会员的ID(订阅)
     */
    var payParamsPreviousSku: String? = null

    /***
     * 支付配置参数：已是会员的token(订阅)
     */
    var payParamsPreviousPurchaseToken: String? = null

    /***
     * 支付配置参数：订阅变更的按比例计费模式
     */
    var payParamsDesiredProrationMode: Int? = null

    /***
     * 支付配置参数：用户账号id
     */
    var payParamsObfuscatedAccountId: String? = null

    /***
     * 支付配置参数：用户简档id
     */
    var payParamsObfuscatedProfileId: String? = null

    /***
     * 支付配置参数：产品类型
     * 默认:INAPP
     */
    var payQueryParamsType: GoogleCommodityType = GoogleCommodityType.INAPP

    /***
     * 消耗配置参数：订单信息
     */
    var consumeParamsOrderInfo: String? = null

    /***
     * 商品查询配置参数：商品ID列表
     */
    var commodityQueryParamsInfoList: List<String>? = null

    /***
     * 商品查询配置参数：订阅商品ID列表
     */
    var commodityQueryParamsInfoSubsList: List<String>? = null

    /***
     * 执行动作（商品查询）
     */
    fun commodityQuery(callback: (AuthResult) -> Unit) {
        // Unlike the other action methods, the callback here is non-null and has no default, so a
        // caller must pass one.
        this.build(Action.CommodityQuery, callback)
    }

    /***
     * 执行动作（订单查询）
     */
    fun payQuery(callback: ((AuthResult) -> Unit)? = null) {
        this.build(Action.PayQuery, callback)
    }

    /***
     * 执行动作（支付）
     */
    fun pay(callback: ((AuthResult) -> Unit)? = null) {
        // Records Action.Pay. The payParams fields, including the previous SKU, the previous
        // purchase token and the proration mode for subscription changes, are meant to be set
        // before this call.
        this.build(Action.Pay, callback)
    }

    /***
     * 执行动作（消耗订单）
     */
    fun consume(callback: ((AuthResult) -> Unit)? = null) {
        // consume maps to Action.PayConsume, the same Action value that other providers' consume
        // methods use.
        this.build(Action.PayConsume, callback)
    }

    /***
     * Override:动作处理
     */
    abstract fun onAction(activity: Activity)
}
