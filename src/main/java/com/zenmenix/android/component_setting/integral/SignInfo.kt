/*
 * Carries three JSON string fields, each defaulting to empty when absent from input.
 */
package com.zenmenix.android.component_setting.integral

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SignInfo(val todayMarkRecord: String = "", val rewardNumber: String? = "", val markRecordMsg: String? = "")
