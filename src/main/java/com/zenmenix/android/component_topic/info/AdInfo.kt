/*
 * Mutable ad record serialized by a generated Moshi adapter; each property's initializer is the
 * value kept when the JSON omits that key.
 */
package com.zenmenix.android.component_topic.info

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AdInfo {
    var ad_id: String = ""
    var ad_position: Int = 0
    var ad_rate: String = "1"
    var ad_type: String = ""
    var category_id: String = ""
    var channel_id: String = ""
    var isShown: Boolean = false
    var is_articlead: String = "0"
    var proportion: String = ""
    var slot: Int = 0
    var tag: Any? = null
    var topic_id: String = ""
}
