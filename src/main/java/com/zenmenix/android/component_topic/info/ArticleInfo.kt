/*
 * One article record as read by a Moshi-generated adapter, with defaults so that absent keys read
 * as empty text, null lists or "1" for audioIsCheckAuth. Before display, isBanner tells banner
 * rows apart, and uiTypeTransform fits ui_type to the picture count, rewriting it in place.
 */
package com.zenmenix.android.component_topic.info

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArticleInfo(
    var aType: String = "",
    var app_id: String = "",
    var article_type: String = "",
    var audio_image_url: String = "",
    var audio_title: String = "",
    var audios: Audios? = null,
    var author_name: String = "",
    var channel_name: String = "",
    var cms_audio_url: String = "",
    var comment_num: String = "",
    var fee_content_id: List<String>? = null,
    var from_channel: String = "",
    var group: String = "",
    var icon_tag: String = "",
    var id: String = "",
    var isFree: String = "",
    var need_login: String = "",
    var operate_title: String = "",
    var pics: String = "",
    var power: String = "",
    var product_code: List<String>? = null,
    var product_id: String = "",
    var report_url: String = "",
    var source_id: String = "",
    var summary: String = "",
    var tag_image: String = "",
    var time: String = "",
    var title: String = "",
    var top: String = "",
    var ui_type: String = "",
    var video_ad_web_url: String = "",
    var video_ad_web_url_play: String = "",
    var pic_num: String = "",
    var author_img: String = "",
    var audioIsCheckAuth: String = "1",
    var audioStatus: String = "",
    var name: String = "",
    var namePrefix: String = "",
    var info: String = "",
    var operCond: String = "",
    var induSmaPar: String = "",
    var orgDele: String = "",
    var regCapDesc: String = "",
    var orgEstDate: String = "",
    var dataCode: String = ""
) {
    // Properties declared in the body are left out of the data class's equals, hashCode, toString
    // and copy, which use only the constructor parameters.
    var adBean: AdInfo? = null
    var article_id: String = ""
    var attr: String = ""
    var audio_url: String = ""
    var category: String = ""
    var category_id: String = ""
    var category_name: String = ""
    var channel_id: String = ""
    var fee_duration: Int = 0
    var img_url: String = ""
    var isHttp: String = ""
    var is_video_ad: String = ""
    var label: String = ""
    var local_channel_id: String = ""
    var page: String = ""
    var tag_name: String = ""
    var tooltip: String = ""
    var video_url: String = ""
    var web_url: String = ""

    /** Ui type 5 is a banner row, which gets no category header. */
    val isBanner get() = ui_type == "5"

    /** Fits the row's style to its pictures, as the news lists do: a picture style without pictures is a text row. */
    fun uiTypeTransform() {
        // Pictures are separated by "#" and blank pieces are not counted, so "a.jpg##b.jpg" counts
        // 2 and an empty string counts 0.
        val picCount = pics.split("#").count { it.isNotBlank() }
        // Runs first, so a style-3 row with one picture becomes 2 and then stays 2, since the next
        // check needs zero pictures.
        if ((ui_type == "3" || ui_type == "10") && picCount in 1..2) ui_type = "2"
        // With no pictures, any picture style becomes 1; running the method again changes nothing.
        if (ui_type in setOf("2", "3", "4", "9", "10") && picCount == 0) ui_type = "1"
    }
}
