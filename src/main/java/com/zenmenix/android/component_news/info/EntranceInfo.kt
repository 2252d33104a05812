/*
 * Holds five nullable string properties, each null until set, with a generated Moshi adapter.
 */
package com.zenmenix.android.component_news.info

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class EntranceInfo {
    var icon: String? = null
    var id: String? = null
    var nightIcon: String? = null
    var text: String? = null
    var url: String? = null
}
