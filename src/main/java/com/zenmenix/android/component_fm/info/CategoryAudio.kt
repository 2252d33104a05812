/*
 * Holds one category entry read from JSON by Moshi; every property has a default, so a missing key
 * becomes zero or an empty string.
 */
package com.zenmenix.android.component_fm.info

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CategoryAudio(
    val id: Int = 0,
    val title: String = "",
    val titleColor: String = "",
    val summaryColor: String = "",
    val createTime: String = "",
    val iconText: String = "",
    val state: Int = 0,
    val sortNum: Int = 0,
    val iconColor: String = "",
    val backgroundColor: String = "",
    val picUrl: String = "",
    val linkUrl: String = "",
    val moduleTypeId: Int = 0
)
