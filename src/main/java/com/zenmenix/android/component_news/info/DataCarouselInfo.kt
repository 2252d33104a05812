/*
 * A mutable holder for twelve nullable carousel fields, all starting as null, so a generated Moshi
 * adapter can create it empty and fill it through setters.
 */
package com.zenmenix.android.component_news.info

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class DataCarouselInfo {
    var capital: String? = null
    var employer: String? = null
    var id: String? = null
    var img: String? = null
    var lastUpdate: Long? = null
    var legal: String? = null
    var name: String? = null
    var post: String? = null
    var tags: String? = null
    var time: String? = null
    var type: String? = null
    var url: String? = null
}
