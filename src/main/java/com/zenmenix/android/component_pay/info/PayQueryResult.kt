/*
 * Holds an order status code from a payment query, defaulting to -1.
 */
package com.zenmenix.android.component_pay.info

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PayQueryResult
/**
 * @param orderStatus 订单状态
 */(val orderStatus: Int? = -1)
