/*
 * Weekly detail data in which the category lists and articles default to empty lists, while
 * magazine and isDownload may be null.
 */
package com.zenmenix.android.component_weekly.info

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WeeklyDetailInfo(
    val list : List<WeeklyDetailCategoryListInfo> = arrayListOf(),
    val magazine :WeeklyInfo?,
    val isDownload:String?,
    val showList : List<ArticleBean> = arrayListOf()
)
