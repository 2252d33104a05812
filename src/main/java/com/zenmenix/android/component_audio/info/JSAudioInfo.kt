package com.zenmenix.android.component_audio.info

/**
 * A play list as the web pages' audio bridge passes it: the list, the audio to begin with, its index and the list id.
 */
data class JSAudioInfo(
    val playList: List<JSAudioMediaItem>? = null,
    val beginAudio: JSAudioMediaItem? = null,
    val curPosition: Int = 0,
    val channel: String? = null,
)
