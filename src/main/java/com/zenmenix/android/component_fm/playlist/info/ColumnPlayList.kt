package com.zenmenix.android.component_fm.playlist.info

import com.squareup.moshi.JsonClass

/** A column added to the user's playlists; useType 2 = opened as a column page by categoryId. */
@JsonClass(generateAdapter = true)
data class ColumnPlayList(
    val id: Int = 0,
    val audioName: String? = null,
    val audioType: Int = 0,
    val categoryId: Int? = null,
    val useType: Int = 0
)
