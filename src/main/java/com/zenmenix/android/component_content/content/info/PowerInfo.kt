/*
 * Holds one integer, power, that defaults to 0.
 */
package com.zenmenix.android.component_content.content.info

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PowerInfo(
    val power: Int = 0
)
