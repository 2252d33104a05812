/*
 * Has the same shape as GoodsListRequestBodyGoogle, with purHWInnerGoodsId in place of
 * purGoogleInnerGoodsId. Every field defaults to an empty value.
 */
package com.zenmenix.android.component_pay.info

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GoodsListRequestBodyHW(
    var productCodeList: Array<String>? = emptyArray(),
    var paySourceId: String? = "",
    var uid: String? = "",
    var articleId: String? = "",
    var channel: String? = "",
    var extData: String? = "",
    var purHWInnerGoodsId: Array<String>? = emptyArray()
)
