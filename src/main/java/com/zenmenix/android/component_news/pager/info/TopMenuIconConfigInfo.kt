/*
 * Holds the optional top-left and top-right menu entry lists, both null when absent from JSON.
 */
package com.zenmenix.android.component_news.pager.info

import com.zenmenix.android.component_content.content.info.TopRightMenuInfo
import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = true
)
data class TopMenuIconConfigInfo(
    val topLeftBtnList: List<TopRightMenuInfo>? = null,
    val topRightBtnList: List<TopRightMenuInfo>? = null
)
