/*
 * Groups a topic, its category lists, ads and a category-to-page map; any of them may be null.
 */
package com.zenmenix.android.component_topic.info

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class TopicListInfo {
    var android_ad: List<AdInfo>? = null
    var categoryPageMap: Map<String, Int>? = null
    var list: List<TopicCategoryListInfo>? = null
    var topic: TopicInfo? = null
}
