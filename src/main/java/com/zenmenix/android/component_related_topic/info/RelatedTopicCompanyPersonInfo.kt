/*
 * Mutable record of seven string properties, each starting empty, that is read and written by its
 * Moshi adapter.
 */
package com.zenmenix.android.component_related_topic.info

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RelatedTopicCompanyPersonInfo {
    var type = ""
    var name = ""
    var info = ""
    var operCond = ""
    var induSmaPar = ""
    var web_url = ""
    var pics = ""
}
