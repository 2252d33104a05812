package com.zenmenix.android.component_content.content.info

import com.squareup.moshi.JsonClass

/**
 * @Description : 图片付费墙信息
 */
@JsonClass(generateAdapter = true)
data class ImagePayWallInfo(
    val login_text: String? = null,
    val loginbtn_text: String? = null,
    val unlogin_text: String? = null,
    val unloginbtn_text: String? = null,
    val show_index: Int = 1
)
