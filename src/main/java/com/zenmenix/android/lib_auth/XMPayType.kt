package com.zenmenix.android.lib_auth

/**
 * 小米支付类型
 */
enum class XMPayType {

    /**
     * 累计式_金额
     */
    Amount,

    /**
     * 消耗品_code
     */
    CodeConsume,

    /**
     * 非消耗品_code
     */
    CodeUnconsumable,

    /**
     * 订阅消耗品_code
     */
    CodeSubscription
}
