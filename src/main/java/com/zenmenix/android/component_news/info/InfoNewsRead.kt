/*
 * Records a news item's id and the time it was added.
 */
package com.zenmenix.android.component_news.info

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InfoNewsRead(
    var id: String = "", // 新闻的ID
    var timeMillis: Long = 0 //添加的时间
)
