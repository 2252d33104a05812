package com.zenmenix.android.component_fm.home.info

import com.squareup.moshi.JsonClass

/**
 * An album/subject (audio column) on the FM home and the subjects page: opened by subjectId, marked read by lastUpdated.
 */
@JsonClass(generateAdapter = true)
data class SubjectInfo(
    val id: String = "",
    val subjectId: String = "",
    val title: String = "",
    val picture: String = "",
    val summary: String = "",
    val lastUpdated: Long = 0L
)
