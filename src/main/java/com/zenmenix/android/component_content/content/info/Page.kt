/*
 * Holds a page's id, title, picture URL and optional type, each with a default for absent values.
 */
package com.zenmenix.android.component_content.content.info

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Page(
        var id: Int = 0,
        var title: String = "",
        var picture_url: String = "",
        var type: String? = "3")
