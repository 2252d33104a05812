/*
 * JSON model holding an ad id and rate, each defaulting to -1.
 */
package com.zenmenix.android.component_ad.service

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChannelArticleAdInfo(var ad_id: Int = -1, var ad_rate: Int = -1) {
}
