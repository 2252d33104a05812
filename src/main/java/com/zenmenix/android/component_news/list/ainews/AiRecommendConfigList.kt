/*
 * Wraps the optional homePageAiList array, which stays null when the key is absent.
 */
package com.zenmenix.android.component_news.list.ainews

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AiRecommendConfigList(
        val homePageAiList: List<AiRecommendConfig>? = null
)
