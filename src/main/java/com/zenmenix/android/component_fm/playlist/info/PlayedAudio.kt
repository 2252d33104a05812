package com.zenmenix.android.component_fm.playlist.info

import com.squareup.moshi.JsonClass

/** One listened audio of the play history (cxAudioHistory/historyGetByConditionPage). */
@JsonClass(generateAdapter = true)
data class PlayedAudio(
    val id: Int = 0,
    val cmsArticles: CmsArticles = CmsArticles()
)
