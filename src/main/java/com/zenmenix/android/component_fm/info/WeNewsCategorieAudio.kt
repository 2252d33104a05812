package com.zenmenix.android.component_fm.info

import ml.JsonClass

/**
 * Every property has a default, so an empty object still decodes.
 */
@JsonClass(generateAdapter = true)
data class WeNewsCategorieAudio(
    val weNewsCategorieList: List<NewsInfo> = emptyList(),
    val title: String = "",
)
