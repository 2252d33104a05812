/*
 * Holds one program entry that Moshi reads and writes through a generated adapter, with the Kotlin
 * initializers supplying values for any keys the JSON omits.
 */
package com.zenmenix.android.component_fm.column.service

import android.view.View

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ColumnProgram {
    var aType = 0

    var isListen = false

    var state = 0

    var isSelect = false

    var timestamp = 0L

    var isFree = ""

    var serialNumber = 0

    var isPush = 0

    var percent = 0

    @Transient
    var adView : View? = null

    /**
     * 是否存在合成音
     */
    var hasAiAudio = 0


    /**
     * Starts as a fresh AudioPath, so the property is non-null even before any JSON is read.
     */
    var audios = AudioPath()

    /**
     * 是否存在人声音
     */
    var hasVoiceAudio = 0

    var audio: String? = null
    var source_id: String = ""
    var channel_id: Int = 0
    var fee_duration: Int = 0

    var channel = 0

    var ui_type = 0x7b3

    var category_id = ""
    var need_login = 0
    var productidlist: String? = null
    var productCodeList = emptyList<String>()
    var trial_audio: String? = null
    var isHasProduct = false
    var fee_content_id = emptyList<String>()
    var article_type = 0
    var articles_id: String? = null
    var attr = 0
    var subject: String? = null

    var title: String = ""
    var url: String = ""
    var id: String = ""
    var picture: String = ""
    var source: String = ""
    var time: String = ""
}
