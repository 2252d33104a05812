package com.zenmenix.android.component_fm.info

import com.squareup.moshi.JsonClass

/**
 * The article behind a playlist or history entry (Detail.cmsArticles, PlayedAudio.cmsArticles): status 2 = playable;
 * state, percent and listen are set on the page from the player and the saved listening progress.
 */
@JsonClass(generateAdapter = true)
data class AudioInfo(
    val id: Int = 0,
    val title: String = "",
    val picture: String = "",
    val articles_id: String = "",
    val url: String? = null,
    val aType: Int = 0,
    val category_id: String = "",
    val isFree: Int = 0,
    val audio: String? = null,
    val productCodeList: List<String>? = null,
    val subjectId: String? = null,
    val subject: String = "",
    val status: Int = 0,
    val timestamp: Long = 0L,
    val fee_duration: Int = 0,
    var state: Int = 0,
    var percent: Int = 0,
    var listen: Boolean = false,
    val article_type: Int = 0
)
