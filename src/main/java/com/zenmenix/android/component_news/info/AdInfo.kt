/*
 * Holds one ad placement record as mutable properties with defaults, which Moshi reads and writes
 * as JSON.
 */
package com.zenmenix.android.component_news.info

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AdInfo {
    var ad_id: String = ""
    var ad_position: String = ""
    var ad_rate: String = "1"
    var ad_type: String = ""
    var category_id: String = ""
    var channel_id: String = ""
    var isShown: Boolean = false
    var is_articlead: String = "0"
    var proportion: String = ""
    var slot: Int = 0
    /**
     * tag is the only property of type Any? and the only one that may be null.
     */
    var tag: Any? = null
    var topic_id: String = ""
}
