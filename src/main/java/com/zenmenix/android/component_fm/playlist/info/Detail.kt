package com.zenmenix.android.component_fm.playlist.info

import com.squareup.moshi.JsonClass

/** One audio of a playlist (cxAudioV2/articleGetByConditionPage); cmsArticles is null when the article is gone. */
@JsonClass(generateAdapter = true)
data class Detail(
    val id: Int = 0,
    val cmsArticles: CmsArticles? = null
)
