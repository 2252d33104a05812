/*
 * Mutable record of a flag, an id, a name and two lists, defaulting to false, empty strings and
 * empty lists.
 */
package com.zenmenix.android.component_related_topic.info

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RelatedTopicGroupInfo {
    var showMore = false
    var id = ""
    var name = ""
    var mainList = mutableListOf<ArticleInfo>()
    var otherList = mutableListOf<RelatedTopicCompanyPersonInfo>()
}
