/*
 * Holds one news item decoded through a Moshi-generated adapter, with a default for every
 * constructor field so keys missing from the JSON fall back to it.
 */
package com.zenmenix.android.component_widget.info

import com.squareup.moshi.JsonClass

/**
 * A missing key takes its default, e.g. no "audioIsCheckAuth" gives 1 and no "id" gives "0".
 */
@JsonClass(generateAdapter = true)
data class DataNewsInfo(
    val title: String = "",
    val text: String = "",
    val summary: String = "",
    val date: String = "",
    var url: String = "",
    val ts: Long = 0,
    val time: String = "",
    val id: String = "0",
    val appId: String = "0",
    val sourceId: String = "0",
    val onlineNewsCode: String = "",
    val isToday: Boolean = false,
    val audioStatus: Int = 0,
    val audioIsCheckAuth: Int = 1,
    val pic: String = "",
    val top: Boolean = false,
    val tag: String = "",
    val relatedNewsUrl: String = "",
    val relatedNewsTitle: String = "",
    var lineCount: Int = 0,
    var isSpread: Boolean = false,
    val flag: String = "",
    val androidId: String = "",
    val proportion: String = "",
    val intro: String = "",
    var articleId: String = "",
    val tagColor: String? = "",
    var pubTime: Long = 0,
    var type: Int? = 0
) {
    /**
     * Declared outside the constructor, so equals, hashCode, toString and copy ignore these three
     * properties.
     */
    var article_type: Int? = 0
    var isHttp: Int? = 0
    var articleContentTag: String? = ""
}
