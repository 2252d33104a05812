/*
 * Holds hot search keywords and hot news entries; both default to empty.
 */
package com.zenmenix.android.component_search.search.service

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchHotInfo(
    var keys: List<String> = emptyList(), // 关键字
    var hot_news: List<HotNewsInfo> = emptyList()   // 热点新闻
)
