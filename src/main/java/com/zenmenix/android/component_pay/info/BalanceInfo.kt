package com.zenmenix.android.component_pay.info

import com.squareup.moshi.JsonClass

/** 账户余额 */
@JsonClass(generateAdapter = true)
data class BalanceInfo(
    var otherBalance: Double = 0.0,
)
