/*
 * Holds one AI recommendation entry read from JSON, and each field takes its declared default when
 * the key is absent.
 */
package com.zenmenix.android.component_news.list.ainews

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AiRecommendConfig(
    val url: String = "",
    val ligIcon: String = "",
    val nigIcon: String = "",
    val isLogin: Int = 0,
    val ratio: Float = 0f,
    val location: Int = 4
)
