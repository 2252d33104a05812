/*
 * Holds a list of hot news items plus two integer display settings.
 */
package com.zenmenix.android.component_news.info

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class HotRecommendArticleList {
    var hotRecommendArticleList: List<DataHotNewsInfo>? = null
    var spacingLine: Int = 10
    var repeatShow: Int = 0
}
