/*
 * Holds a titled list of news entries, and both values default to empty when absent.
 */
package com.zenmenix.android.component_fm.info

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WeNewsCategorieAudio(
    val weNewsCategorieList: List<NewsInfo> = emptyList(),
    val title: String = "",
)
