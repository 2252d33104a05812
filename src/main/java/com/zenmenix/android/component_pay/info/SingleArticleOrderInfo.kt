/*
 * Carries an order number and its paid amount as a decimal, both nullable.
 */
package com.zenmenix.android.component_pay.info

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SingleArticleOrderInfo(
        val orderSn: String?, //订单号
        val payAmount: Double?,  //实付金额，小数格式
)
