/*
 * Holds an AdInfo list, starting empty, for JSON reading and writing.
 */
package com.zenmenix.android.component_news.info

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RecommendNewsListAd {
    var android_ad_513: MutableList<AdInfo> = arrayListOf()
}
