package com.zenmenix.android.component_fm.playlist.info

import com.squareup.moshi.JsonClass

/** One of the user's own playlists (cxAudioV2/audioGetByConditionPage). */
@JsonClass(generateAdapter = true)
data class PlayList(
    val id: Int = 0,
    val audioName: String? = null,
    val audioType: Int = 0
)
