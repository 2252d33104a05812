package com.zenmenix.android.component_weekly.info

import com.squareup.moshi.JsonClass

/**
 * 设定顶部右边按钮
 * weeklyTopRightBtnList 周刊页面右上按钮配置数据
 */

@JsonClass(generateAdapter = true)
data class TopMenuIconConfigInfo(
    val weeklyTopRightBtnList: List<TopRightMenuInfo>? = null

)
