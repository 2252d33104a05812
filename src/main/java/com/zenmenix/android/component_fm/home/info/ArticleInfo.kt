/*
 * Holds one FM article for Moshi. Every constructor property has a default, mostly an empty
 * string, so a key missing from the JSON leaves "" or null instead of failing. Values that look
 * numeric, such as comment_num, isFree or top, are kept as strings. The mutable properties in the
 * body sit outside the primary constructor, so the data class's equals, hashCode, toString and
 * copy ignore them, and a copy starts them at their defaults.
 */
package com.zenmenix.android.component_fm.home.info

import com.squareup.moshi.JsonClass
import com.zenmenix.android.component_news.info.Audios

/**
 * An article as the FM lists carry it (AudioInfo.newsFm); fields as ArticleInfoJsonAdapter reads them.
 */
@JsonClass(generateAdapter = true)
data class ArticleInfo(
    val aType: String = "",
    val app_id: String = "",
    val article_type: String = "",
    val audio_image_url: String = "",
    val audio_title: String = "",
    val audios: Audios? = null,
    val author_name: String = "",
    val channel_name: String = "",
    val cms_audio_url: String = "",
    val comment_num: String = "",
    val fee_content_id: List<String>? = null,
    val from_channel: String = "",
    val group: String = "",
    val icon_tag: String = "",
    val id: String = "",
    val isFree: String = "",
    val need_login: String = "",
    val operate_title: String = "",
    val pics: String = "",
    val power: String = "",
    val product_code: List<String>? = null,
    val product_id: String = "",
    val report_url: String = "",
    val source_id: String = "",
    val summary: String = "",
    val tag_image: String = "",
    val time: String = "",
    val title: String = "",
    val top: String = "",
    val ui_type: String = "",
    val video_ad_web_url: String = "",
    val video_ad_web_url_play: String = "",
    val audioStatus: String = "",
    val pic_num: String = "",
    val author_img: String = ""
) {
    var adBean: AdInfo? = null
    var article_id: String = ""
    var attr: String = ""
    var audio_url: String = ""
    /**
     * Nests the same type, so one article can carry a list of further articles; null until set.
     */
    var bannerList: List<ArticleInfo>? = null
    var category: String = ""
    var category_id: String = ""
    var category_name: String = ""
    var channel_id: String = ""
    /**
     * Unlike the constructor's power string, this is an Int that starts at 0.
     */
    var editorChoosePower: Int = 0
    var fee_duration: Int = 0
    var img_url: String = ""
    var index: Int = 0
    var isHttp: String = ""
    var is_video_ad: String = ""
    var label: String = ""
    var local_channel_id: String = ""
    var page: String = ""
    /**
     * The only nullable string in the body; it stays null until set, while the others start empty.
     */
    var record_id: String? = null
    var remainingDays: Int = 0
    var summaryList: List<String>? = null
    var tag_name: String = ""
    var tooltip: String = ""
    var video_url: String = ""
    var web_url: String = ""
    /** 1 when the article's audio asks for the listener's rights before it plays, as AudioMediaItem carries it. */
    var audioIsCheckAuth: Int = 1
}
