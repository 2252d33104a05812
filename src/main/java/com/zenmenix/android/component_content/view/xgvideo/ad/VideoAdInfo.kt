/*
 * Holds an ad's media URL, click URL and monitor value, all optional.
 */
package com.zenmenix.android.component_content.view.xgvideo.ad

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoAdInfo(
    val ad_url: String? = null,
    val ad_click_url: String? = null,
    var ad_monitor: String? = null
)
