/*
 * Holds one stock entry; every field except curPrice has a default.
 */
package com.zenmenix.android.component_news.info

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SJTStockInfo(
    var name: String = "",
    var url: String = "",
    var priceUpdown1: Double = 0.0,
    var curPrice: Double?,
    var changeRate: Double = 0.0)
