package com.zenmenix.android.component_weekly.info

import com.squareup.moshi.JsonClass

/**
 * 请求音频的参数
 * @param uid 用户ID
 */

@JsonClass(generateAdapter = true)
data class RequestAudioInfo(
    var audioType: String="1",
    var sourceType: String="2",
    var uid: String="",
    val audioName: String?=null,
    val categoryId: String?=null,
)
