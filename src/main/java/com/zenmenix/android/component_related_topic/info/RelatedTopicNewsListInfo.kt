/*
 * Mutable holder for one page of related-topic groups, a next-page URL and a tab id.
 */
package com.zenmenix.android.component_related_topic.info

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RelatedTopicNewsListInfo {
    var groupList: List<RelatedTopicGroupInfo> = ArrayList()
    var nextPageUrl: String = ""
    var tabId: String = ""
}
