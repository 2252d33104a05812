/*
 * Holds one article record whose fields all default to empty strings or zero, so missing values
 * never become null.
 */
package com.zenmenix.android.component_router.info

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WXArticleInfo(
    var id: String = "",
    var articleType: Int = 0,
    var isHttp: Int = 0,
    var url: String = "",
    var redpacketData: String = "",
    var extData: String = ""
    )
