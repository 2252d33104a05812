/*
 * Holds one discount activity read from JSON by Moshi, and gives `showAmt` to format the discount
 * for display.
 */
package com.zenmenix.android.component_pay.info

import com.squareup.moshi.JsonClass
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
data class ActivityInfo(
    var activityId: String,
    var activityName: String,
    var discountAmount: Double,
    var amt: Double
) {
    /**
     * The Double goes through its string form and has trailing zeros stripped, so a discountAmount
     * of 5.0 shows as "-¥5".
     */
    val showAmt: String
        get() = "-¥${BigDecimal(discountAmount.toString()).stripTrailingZeros().toPlainString()}"
}
