package com.zenmenix.android.component_fm.info

import com.squareup.moshi.JsonClass

/**
 * purchase/article/get/{id}: whether the article's audio may be shared as a red packet (redpacketShare == 1).
 */
@JsonClass(generateAdapter = true)
data class AudioRedPacketInfo(
    val redpacketShare: Int = 0
)
