package com.zenmenix.android.component_fm.info

import com.squareup.moshi.JsonClass

/**
 * 新期音频
 */
@JsonClass(generateAdapter = true)
data class NewMagazineAudio(val newMagazineAudioList: List<MagazineAudio> = listOf(), val title: String = "")
