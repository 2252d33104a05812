/*
 * Holds a title, a link URL and a picture URL, each defaulting to empty.
 */
package com.zenmenix.android.component_news.info

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PeopleWatchInfo(
        var title: String = "", var linkUrl: String = "",
        var picUrl: String = "")
