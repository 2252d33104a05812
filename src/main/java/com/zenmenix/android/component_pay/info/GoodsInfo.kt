/*
 * Holds a required goods list plus an optional article item and other item.
 */
package com.zenmenix.android.component_pay.info

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GoodsInfo(
    var articleInfo: GoodsBean?,
    var goodsList: List<GoodsBean>,
    var otherGood: OtherGoodBean?,
)
