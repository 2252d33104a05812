/*
 * Holds two lists of MiniInfo and a rollingTime that stays 4 when the JSON omits it.
 */
package com.zenmenix.android.component_news.info

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class MiniListInfo {
    var articleList: MutableList<MiniInfo>? = null
    var rollingArticleNews: MutableList<MiniInfo>? = null
    var rollingTime: Int = 4
}
