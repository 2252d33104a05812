package com.zenmenix.android.component_history.history.service

import com.squareup.moshi.JsonClass

/**
 * 历史记录Model
 */
@JsonClass(generateAdapter = true)
data class History(
    var id: String = "",
    var uid: String = "",
    var type: Int = 0,
    var newsId: String = "",
    var createDate: String = "",
    var title: String = "",
    var time: Long = 0,
    var isSelect: Boolean = false,
)
