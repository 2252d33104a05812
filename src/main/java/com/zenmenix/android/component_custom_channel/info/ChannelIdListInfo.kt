package com.zenmenix.android.component_custom_channel.info

import com.squareup.moshi.JsonClass

/**
 * One entry of the user's channel list as the server keeps it: the channel id and its 1-based
 * position (0 = not placed).
 */
@JsonClass(generateAdapter = true)
data class ChannelIdListInfo(
    var channelId: String = "",
    var position: Int = 0
)
