package com.zenmenix.android.component_history.history.service

import com.squareup.moshi.JsonClass

/**
 * 历史记录列表数据模型
 */
@JsonClass(generateAdapter = true)
data class HistoryInfo(
        var total: Int = 0,
        var list: MutableList<History>? = null,
        var pageNum: Int = 0,
        var pageSize: Int = 0,
        var pages: Int = 0,
        var size: Int = 0
)
