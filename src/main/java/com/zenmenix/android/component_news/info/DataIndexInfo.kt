/*
 * Holds four index fields for JSON, each defaulting to an empty string or zero.
 */
package com.zenmenix.android.component_news.info

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DataIndexInfo(
    var indShortName: String = "",
    var indUniCode: String = "",
    var curPrice: Double = 0.0,
    var changeRate: Double = 0.0
)
