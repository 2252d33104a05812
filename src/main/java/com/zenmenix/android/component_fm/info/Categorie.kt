/*
 * Holds one category record decoded from JSON; every property has a default, so a missing key
 * falls back to an empty string or zero.
 */
package com.zenmenix.android.component_fm.info

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Categorie(
    val iconUrl: String = "",
    val id: String = "",
    val images: String = "",
    val isAutoCapture: Int = 0,
    val pid: Int = 0,
    val ranking: Int = 0,
    val showType: Int = 0,
    val sourceId: Int = 0,
    val sourcePid: Int = 0,
    val status: Int = 0,
    val title: String = "",
    val totalAudioArticle: Int = 0,
    val updateFlag: Int = 0
)
