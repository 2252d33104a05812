/*
 * Each payment channel constant carries three strings: a numeric code, a channel identifier and a
 * display label, and the codes do not run in sequence.
 */
package com.zenmenix.android.component_pay.service

//对应的payType
/**
 * 微信：weixin_app
 * 支付宝：alipay_app
 * 小米：xiaomi
 */
enum class PayType(val code:String,val payType:String,val payTypename:String) {
    WX("1", "weixin_app", "微信"),ZFB("2", "alipay_app", "支付宝")
    ,ZENMENIX("8", "caixinpay_app", "样例支付"),HUAWEI("17", "huawei_app", "华为")
    ,OPPO("20", "oppo", "oppo"),
    UNION("4", "upop", "银联")
    ,XIAOMI("21", "xiaomi", "收银台")
}
