/*
 * Holds one title and url pair, both null when the JSON lacks them.
 */
package com.zenmenix.android.component_news.info

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class DataExclusiveInfo {
    var title: String? = null
    var url: String? = null
}
