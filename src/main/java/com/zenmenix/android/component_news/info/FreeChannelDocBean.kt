/*
 * Holds the bottom text, tag and button strings read by Moshi, as two parallel sets of keys
 * (bottom... and bottomjx...), each with text, tag, button, code, id, channel id, channel source
 * and giotext; every field is empty when its key is absent.
 */
package com.zenmenix.android.component_news.info

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FreeChannelDocBean(
    var bottombtncode: String = "",
    var bottombtnid: String = "",
    var carefullylater: String = "",
    var carefully: String = "",
    var bottomjxbtnchannelsource: String = "",
    var bottomjxbtncode: String = "",
    var bottombtnchannelid: String = "",
    var bottomjxbtn: String = "",
    var bottomjxtag: String = "",
    var bottombtnchannelsource: String = "",
    var bottomjxbtnchannelid: String = "",
    var bottomjxbtnid: String = "",
    var bottomjxtext: String = "",
    var bottomtag: String = "",
    var bottomtext: String = "",
    var bottombtn: String = "",
    var bottomjxbtngiotext: String = "",
    var bottombtngiotext: String = ""
)
