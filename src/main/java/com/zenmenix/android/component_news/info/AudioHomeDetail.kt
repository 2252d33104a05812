/*
 * Holds one audio item as mutable properties that Moshi reads and writes as JSON. Missing values
 * default to empty strings, zero or false. Six properties are nullable and start as null: the two
 * lists, tagColor, tagText, trial_audio and articles_id.
 */
package com.zenmenix.android.component_news.info

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AudioHomeDetail {
    var id: String = ""
    var title: String = ""
    var url: String = ""
    var aType: Int = 0
    var picture: String = ""
    var audio: String = ""
    var author: String = ""
    var jsonurl: String = ""
    var subject: String = ""
    var timestamp: String = ""
    var fromChannelName: String = ""
    var subjectId: String = ""
    /**
     * The initialiser runs per instance, so each AudioHomeDetail starts with its own AudioPath
     * object rather than a shared one.
     */
    var audios: AudioPath = AudioPath()
    var lastUpdated: Long = 0
    var productidlist: String = ""
    var productCodeList: List<String>? = null
    var channel_id: String = ""
    var category_id: String = ""
    var summary: String = ""
    var name: String = ""
    var pic_url: String = ""
    var big_pic_url: String = ""
    var need_login: Int = 0
    var type: Int = 0
    var listenPercent: Int = 0
    var isListened: Boolean = false
    var playState: Int = 0
    var tagColor: String? = null
    var tagText: String? = null
    var isLink: Boolean = false
    var attr: Int = 0
    var isFree: Int = 0
    var total: Int = 0
    var trial_audio: String? = null
    var fee_content_id: List<String>? = null
    var fee_duration: Int = 0
    var article_type: Int = 0
    var articles_id: String? = null
}
