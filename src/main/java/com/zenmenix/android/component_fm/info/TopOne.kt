package com.zenmenix.android.component_fm.info

import com.squareup.moshi.JsonClass

/**
 * The top article of a "more audio" block (MoreAudio.topOneArticle); fields as TopOneJsonAdapter reads them.
 */
@JsonClass(generateAdapter = true)
data class TopOne(
    val articleTitle: String = "",
    val articleId: Int = 0,
    val articleSourceId: Int = 0
)
