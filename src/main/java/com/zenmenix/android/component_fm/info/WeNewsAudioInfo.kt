/*
 * Holds a page of recommended audio with two categories, where the news list and next-page URL
 * default to empty.
 */
package com.zenmenix.android.component_fm.info

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WeNewsAudioInfo(
    val weNewsCategorie: Categorie,
    val miniCategorie: Categorie,
    val news_list: List<AudioInfo4Recommend> = emptyList(),
    val next_page_url: String = "",
)
