/*
 * Wraps an optional list of ArticleInfo items, which is null until set.
 */
package com.zenmenix.android.component_news.info

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class DataHotArticleList {
    var hotArticleList: List<ArticleInfo>? = null
}
