package com.zenmenix.android.component_fm.playlist.info

import com.squareup.moshi.JsonClass

/** A recently played column (play history by column), opened by categoryId. */
@JsonClass(generateAdapter = true)
data class Column(
    val id: Int = 0,
    val categoryId: Int? = null,
    val categoryName: String? = null,
    val picture: String? = null
)
