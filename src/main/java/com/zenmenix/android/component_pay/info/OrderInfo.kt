package com.zenmenix.android.component_pay.info

import com.squareup.moshi.JsonClass

/** 下单结果 */
@JsonClass(generateAdapter = true)
data class OrderInfo(
    val orderSn: String? = null, //订单号
)
