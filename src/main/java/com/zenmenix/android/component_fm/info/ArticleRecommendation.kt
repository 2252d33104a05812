/*
 * Holds one recommended article as Moshi parses it from JSON. Every property has a default, so a
 * missing key yields 0, 0L, an empty string, an empty list or a default AudioSourceInfo.
 */
package com.zenmenix.android.component_fm.info

import com.squareup.moshi.JsonClass

/**
 * Moshi's code generator builds the adapter at compile time, and JSON keys match the property
 * names exactly as written.
 */
@JsonClass(generateAdapter = true)
data class ArticleRecommendation(
    val id: Int = 0,
    val title: String = "",
    val channel_id: Int = 0,
    val isFree: Int = 0,
    val product_code: List<String> = listOf(),
    val aType: Int = 0,
    val icon_tag: Int = 0,
    val isHttp: Int = 0,
    val report_url: String = "",
    val audio_title: String = "",
    val ui_type: Int = 0,
    val author_name: String = "",
    val author_img: String = "",
    val summary: String = "",
    val web_url: String = "",
    val tag_img: String = "",
    val time: Long = 0L,
    val attr: Int = 0,
    val source_id: Int = 0,
    val app_id: Int = 0,
    val pics: String = "",
    val article_type: Int = 0,
    val video_url: String = "",
    val category_id: Int = 0,
    val videos_ext: List<String> = listOf(),
    val audio_url: String = "",
    val audios: AudioSourceInfo = AudioSourceInfo(),
    val comment_num: Int = 0,
    val createTime: Long = 0L,
    val need_login: Int = 0,
    val audioStatus: Int = 0,
    val audioIsCheckAuth: Int = 0
)
