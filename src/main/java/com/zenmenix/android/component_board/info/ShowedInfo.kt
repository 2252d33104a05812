/*
 * Records whether the item with this id was shown and on what date.
 */
package com.zenmenix.android.component_board.info

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShowedInfo(
    var id: Int,
    var isShowed: Boolean = false,
    var showedDate: String? = null,
)
