package com.zenmenix.android.component_pay.info

import com.squareup.moshi.JsonClass

/** 华为支付参数 */
@JsonClass(generateAdapter = true)
data class PayInfoForHuawei(
    var productId: String? = null,
    var productName: String? = null,
    var amount: String? = null,
    var developerPayload: String? = null,
    var currency: String? = null,
    var country: String? = null,
    var sdkChannel: String? = null,
    var publicKey: String? = null,
    var priceType: Int? = null,
    var serviceCatalog: String? = null,
    var isProductHosting: Boolean? = null,
)
