/*
 * Moshi model for an image URL and a link URL, each nullable.
 */
package com.zenmenix.android.component_content.content.info

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EnterInfo(
    val imgUrl: String? = "",
    val url: String? = ""
)
