package com.zenmenix.android.component_add_title_icon

import com.squareup.moshi.JsonClass

/**
 * Defaults here apply only to keys absent from the JSON; the adapter's mask decides which defaults
 * are used.
 */
@JsonClass(generateAdapter = true)
data class NewslistIconConfigInfo(
        var weekIconIsShow:Boolean? = false,  //是否展示 每日金句 图标
        var hideIconChannelIdList:List<String>? = null,  //需要隐藏每日金句图标的 栏目 channelId
        //版权面icon url
        var ligIconUrlMap: Map<String,String>? = null,
        var nigIconUrlMap: Map<String,String>? = null
)
