/*
 * Mutable holder for one related-topic group: an id, a name, two item lists and a showMore flag,
 * all defaulting to empty or false.
 */
package com.zenmenix.android.component_related_topic.info

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RelatedTopicOtherGroupInfo {
    var id: String = ""
    var mainList: List<RelatedTopicItemInfo> = ArrayList()
    var name: String = ""
    var otherList: List<RelatedTopicCompanyPersonInfo> = ArrayList()
    var showMore: Boolean = false
}
