/*
 * Holds one nullable mutable list of CollectInfo, null by default.
 */
package com.zenmenix.android.component_collect

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CollectListInfo(
    var list: MutableList<CollectInfo>? = null
)
