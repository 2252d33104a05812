package com.zenmenix.android.component_fm.info

import com.squareup.moshi.JsonClass

/**
 * 音频首页推荐
 */
@JsonClass(generateAdapter = true)
data class AudioRecommendInfo(
    val newArticleAudio: NewArticleAudio,
    val recommend: Recommend,
    val hotArticleAudio: HotArticleAudio
)
