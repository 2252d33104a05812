/*
 * Mutable holder for one related-topic tab; type defaults to 1, while the other fields default to
 * empty or false.
 */
package com.zenmenix.android.component_related_topic.info

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RelatedTopicTabInfo {
    var id: String = ""
    var name: String = ""
    var showOthers: Boolean = false
    var type: Int = 1
    var url: String = ""
}
