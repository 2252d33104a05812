/*
 * Holds five nullable lists of ChannelArticleAdInfo and one ChannelArticleAdInfo2, all null until
 * assigned.
 */
package com.zenmenix.android.component_main.service

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ChannelArticleAdListInfo {
    var list513: ArrayList<ChannelArticleAdInfo>? = null
    /**
     * The only field holding a single object rather than a list.
     */
    var list513_rate: ChannelArticleAdInfo2? = null
    var list520_audio: ArrayList<ChannelArticleAdInfo> ? = null
    var list520_channel: ArrayList<ChannelArticleAdInfo> ? = null
    var list520_video: ArrayList<ChannelArticleAdInfo> ? = null
    var list_audio: ArrayList<ChannelArticleAdInfo> ? = null
}
