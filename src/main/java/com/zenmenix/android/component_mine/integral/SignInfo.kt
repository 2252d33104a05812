/*
 * Three string fields; only todayMarkRecord is non-null, and all three default to empty strings.
 */
package com.zenmenix.android.component_mine.integral

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SignInfo(
    val todayMarkRecord: String = "",
    val rewardNumber: String? = "",
    val markRecordMsg: String? = ""
)
