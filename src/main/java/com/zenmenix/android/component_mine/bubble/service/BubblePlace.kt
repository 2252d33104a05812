/*
 * Holds one place record parsed from JSON by Moshi, with child places nested recursively in
 * cxBubblePlaceList.
 */
package com.zenmenix.android.component_mine.bubble.service

import com.squareup.moshi.JsonClass

/**
 * Moshi's generated adapter uses these default values for any field missing from the JSON.
 */
@JsonClass(generateAdapter = true)
data class BubblePlace(val id:String ="",val position:String? ="",val positionName:String? ="",
                       val createTime:String? ="",val level:String? ="",val parentId:String? ="",
                       val cxBubblePlaceList: List<BubblePlace> = emptyList())
