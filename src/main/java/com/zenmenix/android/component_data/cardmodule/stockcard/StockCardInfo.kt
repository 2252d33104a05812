/*
 * Holds one stock card's identity, display links and price figures; every property has a default,
 * and the class can be parcelled and mapped to JSON.
 */
package com.zenmenix.android.component_data.cardmodule.stockcard

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class StockCardInfo(
    var id: String = "",
    var name: String = "",
    val logoUrl: String? = null,
    val detailUrl: String? = "",
    var code: String? = "",
    var curPrice: Double = 0.0,
    var changeRate: Double = 0.0,
    var priceUpdown1: Double = 0.0,
) : Parcelable
