/*
 * Click record serialized with Moshi, holding an id and end type.
 */
package com.zenmenix.android.component_mine.bubble.service

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BubbleClickedInfo(
    val id: String? = "",
    val endType: String? = "",
)
