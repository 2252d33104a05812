/*
 * Holds the fields of one promotion hint, which Moshi maps to and from JSON through a generated
 * adapter.
 */
package com.zenmenix.android.lib_core.init

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DataBasePromotionHintsBean(var zx: String? = "", var tab: String? = "", var url: String? = "", var isDisplayBox: Boolean = false)
