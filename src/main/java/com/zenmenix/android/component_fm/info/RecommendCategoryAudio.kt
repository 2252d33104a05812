/*
 * Pairs a list of CategoryAudio items with a title, and both default to empty.
 */
package com.zenmenix.android.component_fm.info

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecommendCategoryAudio(
    val recommendAudioCategoryList: List<CategoryAudio> = listOf(),
    val title: String = ""
)
