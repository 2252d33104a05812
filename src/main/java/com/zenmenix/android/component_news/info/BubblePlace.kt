/*
 * Holds one place entry with optional string attributes and a list of child places of the same
 * type, forming a tree.
 */
package com.zenmenix.android.component_news.info

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BubblePlace(
    val id: String = "",
    val position: String? = "",
    val positionName: String? = "",
    val createTime: String? = "",
    val level: String? = "",
    val parentId: String? = "",
    val cxBubblePlaceList: List<BubblePlace> = emptyList()
)
