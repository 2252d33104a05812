/*
 * Holds a picture and a url string for Moshi mapping, both defaulting to empty.
 */
package com.zenmenix.android.component_news.info

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AiTestDialogInfo {
    var picture: String = ""
    var url: String = ""
}
