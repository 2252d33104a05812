/*
 * Holds two strings and a group list, all defaulting to empty, for Moshi's generated adapter.
 */
package com.zenmenix.android.component_related_topic.info

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PribeNoInfo {

    var nextPageUrl : String = ""
    var tabId : String = ""

    var groupList : MutableList<RelatedTopicOtherGroupInfo> = mutableListOf()
}
