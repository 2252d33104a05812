/*
 * Pairs image properties with power info as one JSON-mapped value.
 */
package com.zenmenix.android.component_content.content.info

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GroupImageInfo(val groupImageProperties: ImageInfo, val info: PowerInfo)
