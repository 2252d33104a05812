/*
 * Moshi-serializable pair of order serial and purchase token, equal when both fields match.
 */
package com.zenmenix.android.component_third_hw

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PayOrderInfo {
    var orderSn: String? = null
    var purchaseToken: String? = null

    override fun equals(other: Any?): Boolean {
        return if (other is PayOrderInfo) {
            (orderSn == other.orderSn) && (purchaseToken == other.purchaseToken)
        } else {
            super.equals(other)
        }
    }

    override fun hashCode(): Int {
        // Concatenates both fields, nulls appearing as "null", so equal instances hash alike.
        return orderSn.plus(purchaseToken).hashCode()
    }

}
