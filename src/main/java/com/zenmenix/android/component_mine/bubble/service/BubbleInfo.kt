/*
 * Bubble record serialized with Moshi, carrying type, text, place, start and end times, edition,
 * platform, status and creation details. Only id is non-null. pageType defaults to 2, bubblePlace
 * to null and every other field to an empty string.
 */
package com.zenmenix.android.component_mine.bubble.service

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BubbleInfo(
    val id: String = "",
    val bubbleType: String? = "",
    val urlTextContent: String? = "",
    val cxBubblePlaceId: String? = "",
    val endType: String? = "",
    val startTime: String? = "",
    val endTime: String? = "",
    val edition: String? = "",
    val editionCode: String? = "",
    val platform: String? = "",
    val status: String? = "",
    val proposer: String? = "",
    val operator: String? = "",
    val createTime: String? = "",
    val bubblePlace: BubblePlace? = null,
    val code: String? = "",
    val pageType: Int = 2,
    val locationName: String? = ""
)
