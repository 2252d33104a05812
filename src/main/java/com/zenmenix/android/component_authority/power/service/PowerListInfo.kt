/*
 * Data holder with five nullable properties, all defaulting to null, whose JSON form is handled by
 * PowerListInfoJsonAdapter.
 */
package com.zenmenix.android.component_authority.power.service

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PowerListInfo(
        var article_list: List<SingleArticleBean>? = null,
        var subscribe_list: List<PowerBean>? = null,
        var fee_content_id: List<String>? = null,
        var goodstype: GoodsType? = null,
        var rightsReminder: String? = null
)
