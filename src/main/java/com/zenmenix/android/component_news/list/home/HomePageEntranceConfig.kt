/*
 * A home-page entry with a code and a location, which default to "" and -1.
 */
package com.zenmenix.android.component_news.list.home

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomePageEntranceConfig(
    val code: String = "",
    val location: Int = -1
)
