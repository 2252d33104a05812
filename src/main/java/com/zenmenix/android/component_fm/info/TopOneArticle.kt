/*
 * Holds one article record parsed from JSON by Moshi, with author, text, audio and product fields.
 * Every property has a default, so an absent key leaves an empty string, zero, empty list, null
 * log or a default AudioSourceInfo.
 */
package com.zenmenix.android.component_fm.info

import com.squareup.moshi.JsonClass

/**
 * Moshi matches JSON keys to property names exactly, mixed forms such as Channel_name and
 * hasAiAudio included. An explicit JSON null for a non-null property fails parsing instead of
 * using the default.
 */
@JsonClass(generateAdapter = true)
data class TopOneArticle(
        // 作者名
        val author_name: String = "",
        val comment_num: Int = 0,
        val audio_image_url: String = "",
        val hasAiAudio: Int = 0,
        val audioIsCheckAuth: Int = 0,
        val log: Log? = null,
        val aType: Int = 0,
        val author_img: String = "",
        val report_url: String = "",
        val tooltip: String = "",
        val title: String = "",
        val product_code: List<String> = listOf(),
        val audioUrl: String = "",
        val ui_type: Int = 0,
        val isFree: Int = 0,
        val Channel_name: String = "",
        val need_login: Int = 0,
        val product_id: Int = 0,
        val hasVoiceAudio: Int = 0,
        val id: String = "",
        val power: String = "",
        val attr: Int = 0,
        val pics: String = "",
        val icon_tag: Int = 0,
        val app_id: Int = 0,
        val summary: String = "",
        val article_type: Int = 0,
        val tag_img: String = "",
        val originalSummary: String = "",
        val web_url: String = "",
        val audios: AudioSourceInfo = AudioSourceInfo(),
        val time: Long = 0,
        val source_id: Int = 0,
        val audio_title: String = "",
        val audioStatus: Int = 0
)
