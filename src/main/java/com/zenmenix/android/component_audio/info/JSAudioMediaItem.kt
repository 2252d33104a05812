package com.zenmenix.android.component_audio.info

/**
 * One audio as the web pages' audio bridge passes it (AudioComponent.playAudioListWeb reads it, toJsAudioMediaItem writes it).
 */
data class JSAudioMediaItem(
    val articleId: Int? = 0,
    val audioTitle: String? = "",
    val audioImageUrl: String? = "",
    val source_id: Long? = 0L,
    val articleWebUrl: String? = "",
    val articleType: Int? = 0,
    val categoryId: String? = "",
    val audioIsCheckAuth: Int? = 0,
    val audioUrl: String? = "",
    val audio_url: String? = "",
    val woman_audio_url: String? = "",
    val man_audio_url: String? = "",
    val aType: String? = "",
    val product_code: List<String>? = null,
)
