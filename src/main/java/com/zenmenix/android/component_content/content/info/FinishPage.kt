/*
 * Two parallel sets of fields, prev_ and next_, each holding an id, a title, a picture url and a
 * type. Absent keys keep their defaults: 0 for ids, empty text for titles and pictures, and null
 * for types.
 */
package com.zenmenix.android.component_content.content.info

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FinishPage(
    var prev_id: Int = 0,
    var prev_title: String = "",
    var prev_picture_url: String = "",
    var prevArticleType: String? = null,
    var next_id: Int = 0,
    var next_title: String = "",
    var next_picture_url: String = "",
    var nextArticleType: String? = null
)
