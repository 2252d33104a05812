/*
 * Moshi-serializable ad record whose fields default to -1 or an empty string.
 */
package com.zenmenix.android.component_ad.service

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdInfo(
        /** 广告ID */
        var ad_id: Int = -1,
        /** 广告位ID */
        var ad_position: Int = -1,
        /** 广告类型 */
        var ad_type: Int = -1,
        /** 访问内容的栏目id	 */
        var category_id: Int = -1,
        /** 频道id */
        var channel_id: Int = -1,
        /** 投放比例 */
        var proportion: String = "",
        /** 广告权重  */
        var ad_rate: String = "",
        var is_articlead: Int = -1,
        /** 热点id  */
        var topic_id: String = "",
) {
    fun getAdProportion(): Float {
        // A proportion that does not parse as a float, for example "abc", yields 0f.
        return proportion?.toFloatOrNull() ?: 0f
    }
    fun getAdRate(): Int {
        // ad_rate must parse as an integer; for example, "2.5" fails and 0 is returned.
        return ad_rate?.toIntOrNull() ?: 0
    }
}
