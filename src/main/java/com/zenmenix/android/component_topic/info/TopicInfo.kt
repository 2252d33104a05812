/*
 * Holds one topic's fields as mutable properties. Only adtag and isDownload may be null; the
 * others start as empty strings, zero or an empty insertion-ordered map.
 */
package com.zenmenix.android.component_topic.info

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class TopicInfo {
    var adtag: String? = null
    var id: String = ""
    var image_url: String = ""
    var isDownload: String? = null
    var share_summary: String = ""
    var share_title: String = ""
    var share_url: String = ""
    var showCategory: Int = 0
    var summary: String = ""
    var tags: Map<String, String> = linkedMapOf()
    var title: String = ""
}
