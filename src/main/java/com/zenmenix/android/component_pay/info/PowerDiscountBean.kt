/*
 * Mutable holder for a discount offer: a decimal amount plus four nullable text fields, any of
 * which may be absent.
 */
package com.zenmenix.android.component_pay.info

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PowerDiscountBean(
    /**
     * discountAmt
     * 折让金额。小数格式 为浮点数
     */
    var discountAmt: Double?,
    var msgzx: String?,
    var msgyhq: String?,
    /**
     * radioBtnTitle
     * 单选框标题
     */
    var radioBtnTitle: String?,
    /**
     * radioBtnText
     * 单选框文本
     */
    var radioBtnText: String?
)
