/*
 * Holds one category's list of AudioCommonInfo, which defaults to empty, plus its nullable id,
 * names and ui_type.
 */
package com.zenmenix.android.component_fm.info

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WeeklyDetailCategoryListInfo(
    val news_list: MutableList<AudioCommonInfo> = ArrayList(),
    val category_id: String?,
    val category_name: String?,
    val en_title: String?,
    val ui_type: Int?
)
