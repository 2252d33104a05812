/*
 * Models one news list item as Moshi reads it, plus fields that the list code fills in after
 * parsing. Every constructor value has an empty, null or fixed default, so a missing key yields
 * that default instead of failing the read. The ui_type string picks the item's layout through the
 * is... flags. uiTypeTransform and uiTypeTransformCommonNews rewrite ui_type in place to fit how
 * many pictures pics holds, and createWebId fills a missing id from web_url. These calls change
 * fields, so they have to run before anything reads the flags.
 */
package com.zenmenix.android.component_news.info

import com.zenmenix.android.component_news.relatedTopic.info.RelatedTopicCompanyPersonInfo
import com.squareup.moshi.JsonClass

/**
 * Moshi generates this class's adapter at build time, and a parameter default applies whenever its
 * key is absent.
 */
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
    var titleGroup: String = "",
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
    var adBean: AdInfo? = null
    var article_id: String = ""
    var attr: String = ""
    var audio_url: String? = null
    var bannerList: List<ArticleInfo>? = null
    var category: String = ""
    var category_id: String = ""
    var category_name: String = ""
    var channel_id: String = ""
    var dataList: List<DataCarouselInfo>? = null
    var editorChoosePower: Int = 0
    var entranceInfos: List<EntranceInfo>? = null
    var exclusiveList: List<DataExclusiveInfo>? = null
    var fee_duration: Int = 0
    var fmList: List<AudioHomeDetail>? = null
    var freeChannelDocBean: FreeChannelDocBean? = null
    var img_url: String = ""
    var index: Int = 0
    var isHttp: String = ""
    var is_video_ad: String = ""
    var label: String = ""
    var local_channel_id: String = ""
    var miniInfos: MiniListInfo? = null
    // Unlike the other lists this one is non-null and starts empty, so readers need no null check.
    var otherList: List<RelatedTopicCompanyPersonInfo> = emptyList()
    var page: String = ""
    var record_id: String? = null
    var remainingDays: Int = 0
    var summaryList: List<String>? = null
    var tag_name: String = ""
    var tooltip: String = ""
    var video_url: String? = null
    var web_url: String? = null

    // Tracking context of the list showing the item (not part of the JSON).
    var appChannel: String = ""
    var tabFrom: String = ""
    var impPosition: String = ""
    var sessionId: String = ""

    // List item kinds by ui_type. The list builders set -1, 5, 6, 7, 8, 13, 14, 15 and 19 for the items they
    // make; the related-topic lists use 202 (company) and 203 (person); the rest are the server's article styles.
    val isSummary get() = ui_type == "-1"
    val isOnlyText get() = ui_type == "1"
    val isRightPic get() = ui_type == "2"
    val isMultiPic get() = ui_type == "3"
    val isBigPic get() = ui_type == "4"
    val isBanner get() = ui_type == "5"
    val isFocus get() = ui_type == "6"
    val isIndexData get() = ui_type == "7"
    val isAd get() = ui_type == "8"
    val isVideo get() = ui_type == "9"
    val isPhotos get() = ui_type == "10"
    val isZL get() = ui_type == "11"
    val isAudiovisual get() = ui_type == "12"
    val isFM get() = ui_type == "13"
    val isEntrance get() = ui_type == "14"
    val isMini get() = ui_type == "15"
    val isEditorChoose get() = ui_type == "16"
    val isCompanyPerson get() = ui_type == "19"
    val isRelatedTopic get() = ui_type == "201"
    val isCompany get() = ui_type == "202"
    val isPerson get() = ui_type == "203"
    val isAdVideo get() = is_video_ad == "1"
    // True for any value without a flag above, including the empty default; for example, ui_type
    // "" or "17" gives true.
    val isDef get() = ui_type !in UI_TYPES

    /** Pictures are joined with "#"; a style that needs more pictures than the article has falls back to fewer. */
    fun uiTypeTransform() {
        // Blank pieces are not counted, so "" splits to [""] and counts 0, and "a.jpg#b.jpg#"
        // counts 2.
        val picCount = pics.split("#").count { it.isNotBlank() }
        // For example, ui_type "3" with pics "a.jpg#b.jpg" becomes "2"; with three or more
        // pictures the style is kept.
        if ((isMultiPic || isPhotos) && picCount in 1..2) ui_type = "2"
        // This runs after the line above, which only fires for one or two pictures, so a "3" or
        // "10" with no pictures still ends here at "1"; for example, "4" with pics "" becomes "1".
        if ((isRightPic || isBigPic || isVideo || isMultiPic || isPhotos) && picCount == 0) ui_type = "1"
    }

    /** A common channel's style (its ui_type) is applied to each article, then fitted to its pictures. */
    fun uiTypeTransformCommonNews() {
        // An unknown style first becomes "2", so ui_type "" with pics "" passes through "2" and
        // ends at "1".
        if (isDef) ui_type = "2"
        uiTypeTransform()
    }

    /** An article known only by its web address gets an id from that address. */
    fun createWebId() {
        // toUInt reinterprets a negative hash, so the id has no minus sign (a hash of -1 gives
        // "4294967295"); the same URL always yields the same id, and an existing id is never
        // replaced.
        if (id.isEmpty() && !web_url.isNullOrEmpty()) id = web_url!!.hashCode().toUInt().toString()
    }

    private companion object {
        /**
         * A value missing here would make isDef true for it, and uiTypeTransformCommonNews would
         * then overwrite it with "2".
         */
        val UI_TYPES = setOf("-1", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "19", "201", "202", "203")
    }
}
