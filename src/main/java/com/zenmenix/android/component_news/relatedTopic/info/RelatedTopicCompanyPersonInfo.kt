/*
 * Holds seven string fields that Moshi reads from JSON, each defaulting to an empty string when
 * absent.
 */
package com.zenmenix.android.component_news.relatedTopic.info

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RelatedTopicCompanyPersonInfo {
    var type: String = ""
    var name: String = ""
    var info: String = ""
    var operCond: String = ""
    var induSmaPar: String = ""
    var web_url: String = ""
    var pics: String = ""
}
