package com.zenmenix.android.component_weekly.info

import com.squareup.moshi.JsonClass

/**
 * 搜索时候进行推荐的关键词
 */
@JsonClass(generateAdapter = true)
data class SearchRecommendInfo(
    val keys: List<String>
)
