package com.zenmenix.android.component_audio.info

import com.squareup.moshi.JsonClass

/**
 * The pre-roll ad answer of fmAudio/beforPlay: the ad server's reply under ggdata (its data holds ad_url).
 */
@JsonClass(generateAdapter = true)
data class AdAudioInfo(
    val ggdata: GgdataBean? = null
)
