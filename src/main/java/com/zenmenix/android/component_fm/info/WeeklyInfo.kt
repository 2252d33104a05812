/*
 * Holds a nullable id, two image URLs, pub_date, page, year and isDownload, while title defaults
 * to an empty string.
 */
package com.zenmenix.android.component_fm.info

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WeeklyInfo(
    val id: String?,
    val image_url: String?,
    val image_big_url: String?,
    val pub_date: String?,
    val page: Int?,
    val year: Int?,
    val isDownload: Int?,
    val title: String? = ""
)
