/*
 * Holds a nullable error code and power, both defaulting to 0, and an optional message.
 */
package com.zenmenix.android.component_content.content.info

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RedPacketPowerInfo(
        val errorCode: Int? = 0,
        val power: Int? = 0,
        val redmsg: String? = null
)
