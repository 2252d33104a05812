/*
 * A titled list of NewsInfo entries; both properties default, so absent keys still decode.
 */
package com.zenmenix.android.component_fm.info

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MiniCategorieAudio(

    val miniCategorieAudioList: List<NewsInfo> = emptyList(),

    val title: String = "",
)
