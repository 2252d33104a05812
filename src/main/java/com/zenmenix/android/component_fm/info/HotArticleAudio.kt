/*
 * Moshi model pairing a title with AudioInfo4Recommend items; missing keys become empty.
 */
package com.zenmenix.android.component_fm.info

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HotArticleAudio(
    val hotArticleAudioList: List<AudioInfo4Recommend> = emptyList(),
    val title: String = ""
)
