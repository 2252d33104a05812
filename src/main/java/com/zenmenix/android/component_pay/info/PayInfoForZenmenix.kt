package com.zenmenix.android.component_pay.info

import com.squareup.moshi.JsonClass

/** 账户（钱包）支付结果: code 0 paid, url for the next step. */
@JsonClass(generateAdapter = true)
data class PayInfoForZenmenix(
    var code: Int? = null,
    var url: String? = null,
)
