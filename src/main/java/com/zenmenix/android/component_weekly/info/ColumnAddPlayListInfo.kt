package com.zenmenix.android.component_weekly.info

import com.squareup.moshi.JsonClass

/**
 * 专栏加入播放列表的返回数据
 */

@JsonClass(generateAdapter = true)
data class ColumnAddPlayListInfo(
    var total: String = ""
)
