/*
 * Holds one collected item as read from JSON. Each field has a default, so a key missing from the
 * payload leaves null, an empty string or zero.
 */
package com.zenmenix.android.component_collect

import com.squareup.moshi.JsonClass

/**
 * Moshi generates this adapter at build time, and it matches JSON keys to these property names
 * exactly.
 */
@JsonClass(generateAdapter = true)
data class CollectInfo(
        var id: String? = null,
        var oneline_news_code: String? = null,
        var action: Int = 0,
        var article_type: Int = 0,
        var title: String? = "",
        var summary: String? = "",
        var pics: String? = null,
        var author_img: String? = null,
        var author_name: String? = "",
        var web_url: String? = null,
        var comment_num: Int = 0,
        var icon_tag: Int = 0,
        var isFree: Int = 0,
        var collect_time: Long = 0,
        var tag_image: String? = null,
        var isHttp: Int = 0
)
