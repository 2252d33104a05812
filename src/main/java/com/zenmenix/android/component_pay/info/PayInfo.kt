package com.zenmenix.android.component_pay.info

import com.squareup.moshi.JsonClass

/**
 * 预支付信息 (appPay/prePayOrder): one platform's data is filled, as the pay type asks.
 */
@JsonClass(generateAdapter = true)
data class PayInfo(
    var orderSn: String? = null,
    var wxpayData: PayInfoPreForWX? = null,
    var weixinUrl: String? = null,
    var pre_entrustweb_id: String? = null,
    var alipayData: String? = null,
    var unionpayData: String? = null,
    var huaweiPayData: PayInfoForHuawei? = null,
    var oppoPayData: PayInfoForOPPO? = null,
    var xiaoMiPayData: XiaoMiPayData? = null,
    var caixinpayData: PayInfoForZenmenix? = null,
    var status: String? = null,
    var isUrl: Int? = null,
) {
    /** 签约（自动续费）：the server sends isUrl = 1 with the signing data. */
    val isSign: Boolean
        get() = isUrl == 1
}
