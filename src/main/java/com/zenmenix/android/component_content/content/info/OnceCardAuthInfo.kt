/*
 * A data class of seven values, each with a default, which Moshi converts through
 * OnceCardAuthInfoJsonAdapter.
 */
package com.zenmenix.android.component_content.content.info

import com.squareup.moshi.JsonClass

/**
 * Every parameter has a default, so JSON that lacks any key still builds an instance.
 */
@JsonClass(generateAdapter = true)
data class OnceCardAuthInfo(
    val consumeId: String = "",
    /**
     * 使用的张数
     */
    val useNumber: Int = 0,
    /**
     * 一卡通名称
     */
    val onceCardName: String = "",
    /**
     * 权限码
     */
    val applyAuthCode: String = "",
    val applyAuthName: String = "",
    val consumeMsg: String = "",
    val onceCardMsg: String = ""
)
