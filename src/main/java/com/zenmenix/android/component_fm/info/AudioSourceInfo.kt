package com.zenmenix.android.component_fm.info

import com.squareup.moshi.JsonClass

/**
 * The audio addresses of an article (person, male and female voice), as recommendations and top articles carry them.
 */
@JsonClass(generateAdapter = true)
data class AudioSourceInfo(
    val audio_url: String = "",
    val man_audio_url: String = "",
    val woman_audio_url: String = ""
)
