/*
 * Carries a goods type's code, name, color and end time, empty by default, plus a nullable
 * fromAuth, for Moshi JSON.
 */
package com.zenmenix.android.component_authority.power.service

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GoodsType(
    //商品类型代码
    var goodsTypeCode: String? = "",
    //商品类型名称
    var goodsTypeName: String? = "",
    //商品类型颜色
    var goodsTypeColor: String? = "",
    //商品类型到期时间
    var goodsTypeEndTime: String? = "",
    var fromAuth: Int ?= null
)
