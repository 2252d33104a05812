package com.zenmenix.android.component_weekly.info

import com.squareup.moshi.JsonClass

/**
 * One category of an issue's table of contents (magazine_detailv5/{id}.json, data.list[]).
 * Only news_list has a default, so it alone takes a bit in the adapter's mask.
 */
@JsonClass(generateAdapter = true)
data class WeeklyDetailCategoryListInfo(
    val news_list: List<ArticleBean> = ArrayList(),
    val category_id: String?,
    val category_name: String?,
    val ui_type: Int?
)
