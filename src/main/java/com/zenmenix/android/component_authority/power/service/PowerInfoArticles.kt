/*
 * Groups a PowerListInfo, the ka string and an ad_code string map for Moshi, all null by default.
 */
package com.zenmenix.android.component_authority.power.service

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PowerInfoArticles(
    var power: PowerListInfo? = null,
    var ka: String? = null,
    var ad_code: Map<String, String>? = null,
)
