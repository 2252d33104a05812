/*
 * Carries one total string, empty by default, compared by value.
 */
package com.zenmenix.android.component_fm.column.service

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ColumnAddPlayListInfo(
    var total : String = ""
)
