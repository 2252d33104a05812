/*
 * Holds one ad slot's descriptors as mutable fields. Their defaults ("1" for ad_rate, "0" for
 * is_articlead, 0 for slot) remain whenever the JSON omits that key.
 */
package com.zenmenix.android.component_fm.column.service

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AdInfo {
    var ad_id : String = ""
    var ad_position : String = ""
    var ad_rate : String = "1"
    var ad_type : String = ""
    var category_id : String = ""
    var channel_id : String = ""
    var isShown : Boolean = false
    var is_articlead : String = "0"
    var proportion : String = ""
    var slot : Int = 0
    var tag : Any? = null
    var topic_id : String = ""
}
