/*
 * Holds three audio URL strings, each defaulting to empty, and reports whether any of them is
 * non-empty; a Moshi adapter is generated for it.
 */
package com.zenmenix.android.component_news.info

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Audios(//音频地址
    val audio_url: String = "",
    val man_audio_url: String = "",//男人音频地址
    val woman_audio_url: String = "" //女人音频地址
) {
    //判断是否有音频
    fun hasAudio(): Boolean {
        // Only an empty string counts as absent. For example, just man_audio_url = "m" is enough
        // to return true.
        return audio_url.isNotEmpty() || man_audio_url.isNotEmpty() || woman_audio_url.isNotEmpty()
    }
}
