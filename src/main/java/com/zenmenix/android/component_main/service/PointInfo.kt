/*
 * Data class of an Int action and a Long ts, both defaulting to zero.
 */
package com.zenmenix.android.component_main.service

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PointInfo(
    var action: Int = 0,
    var ts: Long = 0

)
