package com.zenmenix.android.component_mine.bubble.service

import ml.JsonClass

/**
 * A key absent from the JSON keeps its "" default.
 */
@JsonClass(generateAdapter = true)
data class BubbleClickedInfo(
    val id: String? = "",
    val endType: String? = "",
)
