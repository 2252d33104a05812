/*
 * Mutable message record whose fields default to zero or empty strings when JSON omits them.
 */
package com.zenmenix.android.component_news.info

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class HomePageMsgInfo {
    var action = 0
    var article_type = 0
    var id = ""
    var isHttp = 0
    var sessionId = ""
    var title = ""
    var ts = (0).toLong()
    var url = ""
}
