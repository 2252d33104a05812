/*
 * Holds a news list response: nullable ad and article lists, several strings that default to
 * empty, and nested NewsAuthInfo and FreeChannelDocBean objects created when the instance is
 * built.
 */
package com.zenmenix.android.component_news.info

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class NewsListInfo {
    var android_ad_513: MutableList<AdInfo>? = null
    var header: MutableList<ArticleInfo>? = null
    var list: MutableList<ArticleInfo>? = null
    var next_page_url: String = ""
    var group: String = ""
    var abtag: String = ""
    var power: String = ""
    var auth: NewsAuthInfo = NewsAuthInfo()
    var txtgroup: FreeChannelDocBean = FreeChannelDocBean()
}
