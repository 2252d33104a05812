package com.zenmenix.android.component_fm.info

import com.squareup.moshi.JsonClass

/**
 * One recommended album/column on the audio recommend page (AudioRecommendAdapter, AddColumnAudioAdapter).
 */
@JsonClass(generateAdapter = true)
data class AudioRecommendItemInfo(
    val subjectId: String = "",
    val title: String = "",
    val big_pic_url: String = "",
    val total: Int = 0,
    val tagText: String? = null,
    val tagColor: String = "",
    val attr: Int = 0,
    val fromChannelName: String = ""
)
