/*
 * Holds five share strings for Moshi, each defaulting to an empty string.
 */
package com.zenmenix.android.component_share.info

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ShareData {
    var title = ""
    var text = ""
    var url = ""
    var picUrl = ""
    var tempFileName = ""
}
