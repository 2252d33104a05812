package com.zenmenix.android.component_pay.info

import com.squareup.moshi.JsonClass

/** OPPO 支付参数 */
@JsonClass(generateAdapter = true)
data class PayInfoForOPPO(
    var amount: Int? = null,
    var productName: String? = null,
    var productDesc: String? = null,
    var order: String? = null,
    var attach: String? = null,
    var callbackUrl: String? = null,
    var setUseCachedChannel: Boolean? = null,
)
