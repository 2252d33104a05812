/*
 * A class with one nullable list of DataHotNewsInfo, mapped by Moshi.
 */
package com.zenmenix.android.component_content.content.info

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class HotRecommendArticleList{
    var hotRecommendArticleList: List<DataHotNewsInfo>? = null

}
