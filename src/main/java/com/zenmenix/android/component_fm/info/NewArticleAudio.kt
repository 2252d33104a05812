package com.zenmenix.android.component_fm.info

import com.squareup.moshi.JsonClass

/**
 * 新文音频
 */
@JsonClass(generateAdapter = true)
data class NewArticleAudio(val newArticleAudioList: List<AudioInfo4Recommend> = listOf(), val title: String = "")
