/*
 * Holds one column subject as mutable properties. The JsonClass annotation asks Moshi's code
 * generator to create an adapter, and these initializers supply the defaults for absent keys.
 */
package com.zenmenix.android.component_fm.column.service

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ColumnSubject {
    var attr: Int = 0
    var fee_content_id: List<String>? = null
    var from_channel: String? = null
    var from_channelName: String? = null
    var paysourceId: Int = 0
    var productCodeList: List<String>? = null
    var productidlist: String? = null
    var text: String?  = null
    var total: Int = 0
    var summary: String = ""
    var picurl: String = ""
    var name: String = ""
    var id: String = ""
}
