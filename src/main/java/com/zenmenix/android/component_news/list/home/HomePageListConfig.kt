/*
 * A wrapper for an optional list of home-page entries, which defaults to null.
 */
package com.zenmenix.android.component_news.list.home

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomePageListConfig(
    val homePageList: List<HomePageEntranceConfig>? = null
)
