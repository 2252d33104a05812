/*
 * Mutable holder of an index and an optional audio detail list.
 */
package com.zenmenix.android.component_news.info

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class HomePageFMInfo {
    var index = 0
    var list: List<AudioHomeDetail>? = null
}
