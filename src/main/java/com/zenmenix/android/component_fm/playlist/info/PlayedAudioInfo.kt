package com.zenmenix.android.component_fm.playlist.info

import com.squareup.moshi.JsonClass

/** A page of PlayedAudio items as the playlist/history endpoints answer it (pages = 0 and pageSize = 0: nothing yet). */
@JsonClass(generateAdapter = true)
data class PlayedAudioInfo(
    val pages: Int? = 0,
    val pageSize: Int = 0,
    val size: Int = 0,
    val data: List<PlayedAudio>? = null
)
