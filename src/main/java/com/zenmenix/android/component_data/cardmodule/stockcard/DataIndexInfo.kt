/*
 * Holds one index quote read from JSON by the generated Moshi adapter; each property's default
 * applies when its key is absent.
 */
package com.zenmenix.android.component_data.cardmodule.stockcard

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DataIndexInfo(
    var sessionId: String? = "",
    var indShortName: String = "",
    var indUniCode: String = "",
    var curPrice: Double = 0.0,
    var changeRate: Double = 0.0,
    var priceUpdown1: Double = 0.0
)
