/*
 * Request fields for a goods list. Each field is nullable and defaults to an empty string or an
 * empty array when omitted.
 */
package com.zenmenix.android.component_pay.info

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GoodsListRequestBodyGoogle(
    var productCodeList: Array<String>? = emptyArray(),
    var paySourceId: String? = "",
    var uid: String? = "",
    var articleId: String? = "",
    var channel: String? = "",
    var extData: String? = "",
    var purGoogleInnerGoodsId: Array<String>? = emptyArray()
)
