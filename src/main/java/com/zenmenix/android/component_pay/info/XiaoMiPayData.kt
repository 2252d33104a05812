/*
 * Holds an order id, user info text and integer fee, all nullable.
 */
package com.zenmenix.android.component_pay.info

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class XiaoMiPayData(
    val cpOrderId: String?,
    val cpUserInfo: String?,
    val feeValue: Int?
)
