package com.zenmenix.android.component_fm.info

import com.squareup.moshi.JsonClass

/**
 * 有栏目的列表
 */
@JsonClass(generateAdapter = true)
data class AudioWeeklyListInfo(
    val list: List<WeeklyInfo> = mutableListOf(),
    val next_page_url: String?,
    val year: List<String> = mutableListOf(),
    val power: String?,
    val product_code: List<String> = mutableListOf(),
    val refresh_msg: String?
)
