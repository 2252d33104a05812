/*
 * Mutable record with a followed flag, three strings and a list of RelatedTopicTabInfo, all
 * starting false or empty.
 */
package com.zenmenix.android.component_related_topic.info

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RelatedTopicInfo {
    var followed = false
    var pics = ""
    var name = ""
    var info = ""
    var tabs = mutableListOf<RelatedTopicTabInfo>()
}
