/*
 * Holds one FM home list entry for Moshi. Constructor properties default to empty strings, zero or
 * empty lists, so missing keys do not fail, and title is the one constructor property that can be
 * reassigned. The kind flags and nested lists in the body are outside the primary constructor, so
 * the data class's equality and copy ignore them.
 */
package com.zenmenix.android.component_fm.home.info

import com.squareup.moshi.JsonClass

/**
 * One entry of the FM home list (app-content/fm/index/list): an audio, or (isAd/isBanner/isChannel/isSubject/isTitle)
 * an ad, banner, channel row, subject row or section title. Fields as AudioInfoJsonAdapter reads them.
 */
@JsonClass(generateAdapter = true)
data class AudioInfo(
    val id: String = "",
    var title: String = "",
    val summary: String = "",
    val author: String = "",
    val source: String = "",
    val articles_id: String = "",
    val channel_id: String = "",
    val sourceChannelId: String = "",
    val category_id: String = "",
    val sourceCategoryId: String = "",
    val subject: String = "",
    val categoryUrl: String = "",
    val attr: String = "",
    val article_type: Int = 0,
    val webUrl: String = "",
    val picture: String = "",
    val aType: Int = 0,
    val feeDuration: Int = 0,
    val from_channel: String = "",
    val productCodeList: List<String> = emptyList(),
    val fee_content_id: List<String> = emptyList(),
    val audioStatus: String = "",
    val hasVoiceAudio: String = "",
    val hasAiAudio: String = "",
    val articleCreateTime: String = "",
    val articleUpdateTime: String? = null
) {
    var adBean: AdInfo? = null
    var bannerList: List<AudioInfo>? = null
    var channelsList: List<ChannelInfo>? = null
    /**
     * The five kind flags are independent booleans, each false by default; nothing here keeps them
     * mutually exclusive.
     */
    var isAd: Boolean = false
    var isBanner: Boolean = false
    var isChannel: Boolean = false
    var isSubject: Boolean = false
    var isTitle: Boolean = false
    var newsFm: List<ArticleInfo>? = null
    /**
     * percent and state start at 0 and are changed in place on an existing entry.
     */
    var percent: Int = 0
    var state: Int = 0
    var subjectsList: List<SubjectInfo>? = null
}
