/*
 * A data class holding an optional list of TopRightMenuInfo, which defaults to null.
 */
package com.zenmenix.android.component_content.content.info

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TopMenuIconConfigInfo(
     val weeklyTopRightList: List<TopRightMenuInfo>? = null
)
