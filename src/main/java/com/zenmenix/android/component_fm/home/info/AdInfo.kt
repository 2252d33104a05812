/*
 * Holds one ad record as mutable properties whose initial values stand in for any key the JSON
 * leaves out, such as adRate "1" and status "1".
 */
package com.zenmenix.android.component_fm.home.info

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AdInfo {
    var adId: String = ""
    var adPosition = ""
    var adRate = "1"
    var adType = ""
    var appType = ""
    var categoryId = ""
    var channelId = ""
    var comment = ""
    var id = ""
    var isArticlead = "0"
    var isShown = false
    var proportion = ""
    var slot = 0
    var status = "1"
    var tag: Any? = null
    var topicId = ""
    var validityTime = ""
    var version = ""
}
