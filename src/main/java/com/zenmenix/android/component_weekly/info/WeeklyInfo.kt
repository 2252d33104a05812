/*
 * Magazine issue fields, all nullable; title and stageNum default to null, so callers may omit
 * them.
 */
package com.zenmenix.android.component_weekly.info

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
    val title: String? = null,
    val stageNum: String? = null,
)
