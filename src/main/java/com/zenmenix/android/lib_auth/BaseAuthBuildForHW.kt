/*
 * HW builder with five actions: login, pay, consume, order query and commodity query. Like the
 * other builders, each action method only records its Action and callback through build.
 * Subclasses must also implement init, initConfig (forceUpdate defaults to false),
 * jumpToManageSubsPage and a second payQuery that takes an Activity. Unlike the other builders,
 * onAction and onResult take an AuthActivity rather than a plain Activity. Non-null defaults:
 * payParamsPriceType is 0, payParamsServiceCatalog is "X5", and payParamsIsProductHosting and
 * payQueryParamsRecord are false.
 */
package com.zenmenix.android.lib_auth

import android.app.Activity
import android.content.Intent

/***
 * HW
 */
abstract class BaseAuthBuildForHW : BaseAuthBuild(With.HW) {

    /***
     * 登录配置：回调
     */
    fun login(callback: ((AuthResult) -> Unit)? = null) {
        // Of the provider builders here, only HW offers a login action. It records Action.Login
        // with no extra parameters.
        this.build(Action.Login, callback)
    }

    /***
     * 支付配置：应用商品id
     */
    var payParamsProductId: String? = null

    /***
     * 支付配置：应用商品名
     */
    var payParamsProductName: String? = null

    /***
     * 支付配置：应用商品价格
     */
    var payParamsAmount: String? = null

    /***
     * 支付配置：开发者透传信息
     */
    var payParamsDeveloperPayload: String? = null

    /***
     * 支付配置：商品货币代码
     */
    var payParamsCurrency: String? = null

    /***
     * 支付配置：商品国家代码
     */
    var payParamsCountry: String? = null

    /***
     * 支付配置：应用渠道号
     */
    var payParamsSdkChannel: String? = null

    /***
     * 支付配置：公钥数据
     */
    var payParamsPublicKey: String? = null

    /***
     * 支付配置：商品类型
     */
    var payParamsPriceType = 0

    /***
     * 支付配置：华为服务目录
     * 默认为：X5
     */
    var payParamsServiceCatalog = "X5"

    /***
     * 支付配置：是否为采用华为托管方案时使用【一次性商品】
     * 默认为：false
     */
    var payParamsIsProductHosting = false

    /***
     * 支付配置：发布的产品ID【一次性商品】
     */
    var payParamsHostingProductId: String? = null

    /***
     * 支付：执行动作
     */
    fun pay(callback: ((AuthResult) -> Unit)? = null) {
        // Records Action.Pay. When payParamsIsProductHosting is true, payParamsHostingProductId is
        // the field that applies to one-time products.
        this.build(Action.Pay, callback)
    }

    /***
     * 消耗配置参数：购买token
     */
    var payConsumeParamsPurchaseToken: String? = null

    /***
     * 消耗：执行动作
     */
    fun payConsume(callback: ((AuthResult) -> Unit)? = null) {
        // payConsumeParamsPurchaseToken should be set before this call, since it is the only
        // consume parameter this builder holds.
        this.build(Action.PayConsume, callback)
    }

    /***
     * 订单查询配置参数：record
     */
    var payQueryParamsRecord = false

    /***
     * 订单查询：执行动作
     */
    fun payQuery(callback: ((AuthResult) -> Unit)? = null) {
        // This overload only records Action.PayQuery. The abstract payQuery below takes an
        // Activity first, so a call with only a callback resolves to this one.
        this.build(Action.PayQuery, callback)
    }

    /***
     * 订单查询
     */
    abstract fun payQuery(activity: Activity, callback: ((AuthResult) -> Unit)? = null)

    /***
     * 商品查询配置参数：非订阅
     */
    var commodityQueryParamsInfoListNon: List<String>? = null

    /***
     * 商品查询配置参数：订阅记录
     */
    var commodityQueryParamsInfoListSubs: List<String>? = null

    /***
     * 商品查询配置参数：商品ID列表
     */
    var commodityQueryParamsInfoList: List<String>? = null

    /***
     * 执行动作（商品查询）
     */
    fun commodityQuery(callback: (AuthResult) -> Unit) {
        // As in the Google builder, the callback is required here and has no default.
        this.build(Action.CommodityQuery, callback)
    }

    /***
     * Override:动作处理
     */
    abstract fun onAction(activity: AuthActivity)

    /***
     * 初始化配置
     */
    abstract fun initConfig(activity: Activity, forceUpdate: Boolean = false)

    /***
     * 初始化
     */
    abstract fun init()

    /***
     * 回调结果处理
     */
    abstract fun onResult(requestCode: Int, resultCode: Int, data: Intent?, activity: AuthActivity)

    /***
     * 跳转到管理订阅页面
     */
    abstract fun jumpToManageSubsPage(activity: Activity)
}
