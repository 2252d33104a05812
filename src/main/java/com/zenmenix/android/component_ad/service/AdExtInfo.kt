/*
 * Moshi-serializable ad extra info with a scheme string and an isOpenApp flag, both defaulted.
 */
package com.zenmenix.android.component_ad.service

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdExtInfo(
    val scheme: String = "",
    val isOpenApp: Int = 0
)
