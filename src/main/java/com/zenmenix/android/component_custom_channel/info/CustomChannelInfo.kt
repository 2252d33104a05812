package com.zenmenix.android.component_custom_channel.info

import com.squareup.moshi.JsonClass

/**
 * The body of app-api/userChannelNew/updateUserChannel: platform 1 = news channels, 2 = mini
 * edition, and the user's channels in order.
 */
@JsonClass(generateAdapter = true)
data class CustomChannelInfo(
    var platformType: Int = 1,
    var enableChannelList: List<ChannelIdListInfo> = emptyList()
)
