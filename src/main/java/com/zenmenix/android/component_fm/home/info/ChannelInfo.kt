package com.zenmenix.android.component_fm.home.info

import com.squareup.moshi.JsonClass

/**
 * An audio channel on the FM home (FmListInfo.channels, AudioInfo.channelsList).
 */
@JsonClass(generateAdapter = true)
class ChannelInfo {
    var big_pic_url: String = ""
    var channel_id: String = ""
    var id: String = ""
    var name: String = ""
    var pic_url: String = ""
    var url: String = ""
}
