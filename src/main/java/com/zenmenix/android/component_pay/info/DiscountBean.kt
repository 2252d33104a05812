package com.zenmenix.android.component_pay.info

import com.squareup.moshi.JsonClass
import java.io.Serializable

/** 优惠券 */
@JsonClass(generateAdapter = true)
data class DiscountBean(
    var actualPrice: String? = null,
    var availableDays: String? = null,
    var voucherTime: String? = null,
    var vouchersDesc: String? = null,
    var vouchersDiscountMoney: String? = null,
    var voucherId: String? = null,
    var vouchersTitle: String? = null,
    var voucherType: Int = 0,
    var useConditions: String? = null,
    var amt: String? = null,
    var discountAmt: String? = null,
) : Serializable
