/*
 * Holds one recommended audio or article item read from JSON, plus playback fields such as
 * isListened, listenPercent and state. Two helpers derive display values: the first entry of the
 * '#'-joined pics string, and a formatted time.
 */
package com.zenmenix.android.component_fm.info

import app.timeutil.TimeUtils
import com.squareup.moshi.JsonClass

/**
 * Moshi generates the adapter for this class, and keys missing from the JSON keep the defaults
 * below.
 */
@JsonClass(generateAdapter = true)
data class AudioInfo4Recommend(
    val id: String = "",
    val title: String = "",

    val channel_id: Int = 0,
    val channel_name: String = "",
    var isFree: Int = -1,

    val power: String = "",
    var product_code: List<String>? = null,

    var aType: Int = -1,
    var icon_tag: Int = -1,

    var isHttp: Int = -1,

    val report_url: String = "",
    val audio_title: String = "",
    var ui_type: Int = -1,
    val author_name: String = "",
    val author_img: String = "",
    val summary: String = "",
    val web_url: String = "",
    val tag_img: String = "",
    var time: Long = -1,
    var attr: Int = -1,
    var source_id: Int = -1,

    var app_id: Int = -1,
    /** 图片地址, 以 # 分隔 */
    var pics: String = "",

    /** 文章类型 */
    var article_type: Int = -1,
    var video_url: String = "",
    var category_id: Int = -1,

    var videos_ext: List<String>? = null,
    var audio_url: String = "",
    var audios: AudioSourceInfo? = null,

    /** 评论数量 */
    var comment_num: Int = -1,
    /**创建时间**/
    var createTime: Int = -1,

    /** 是否需要登录才能看 */
    var need_login: Int = -1,

    var audioStatus: Int = -1,
    var audioIsCheckAuth: Int = -1,


    var isListened: Boolean = false,

    var listenPercent: Int = 0,
    var state: Int = 0
) {
    /**
     * Returns the text before the first '#', so "a.jpg#b.jpg" gives "a.jpg" and an empty pics
     * gives an empty string.
     */
    fun getImageUrl(): String? {
        val list = pics.split("#")
        return if (list.isNotEmpty()) list[0] else null
    }

    /**
     * Since time is a Long, the product stays Long: 1700000000 becomes 1700000000000, and the
     * default -1 becomes -1000.
     */
    fun getTimeStr(): String {
        // time is in seconds, the formatter expects milliseconds
        return TimeUtils.format(time * 1000)
    }
}
