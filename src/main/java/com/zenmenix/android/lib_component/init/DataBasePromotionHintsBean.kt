/*
 * Moshi-generated data holder for a promotion hint; strings default to empty, the flag to false.
 */
package com.zenmenix.android.lib_component.init

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DataBasePromotionHintsBean(
    var zx: String? = "",
    var tab: String? = "",
    var url: String? = "",
    var isDisplayBox: Boolean = false
)
