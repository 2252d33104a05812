package com.zenmenix.android.component_fm.info

import com.squareup.moshi.JsonClass

/**
 * The audio index (audioV1/audioindex.json): recommended albums and audio channels.
 */
@JsonClass(generateAdapter = true)
data class AudioHomeInfo(
    val recommend: List<AudioRecommendItemInfo>? = null,
    val channels: List<AudioChannelItemInfo>? = null
)
