/*
 * Groups WeeklyDetailCategoryListInfo entries, a WeeklyInfo magazine, an isDownload string and
 * showList; both lists default to empty.
 */
package com.zenmenix.android.component_fm.info

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WeeklyDetailInfo(
    val list: MutableList<WeeklyDetailCategoryListInfo> = ArrayList(),
    val magazine: WeeklyInfo?,
    val isDownload: String?,
    val showList: MutableList<AudioCommonInfo> = ArrayList()
)
