/*
 * Four string fields default to empty, and picUrl maps to the JSON key pic_url.
 */
package com.zenmenix.android.component_share.info

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShareInfo (
    val title: String = "",
    val text: String = "",
    var url: String = "",
    @Json(name = "pic_url") val picUrl: String = ""
)
