/*
 * Holds a page count that defaults to 0 and nullable lists of channel, audio, ad and subject
 * entries, which FmListInfoJsonAdapter fills from JSON.
 */
package com.zenmenix.android.component_fm.home.info

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class FmListInfo {
	var totalPages = 0
	var channels: List<ChannelInfo>? = null
	var headlines: List<AudioInfo>? = null
	var homeList: List<AudioInfo>? = null
	var latest: List<AudioInfo>? = null
	var latestMore: List<AudioInfo>? = null
	var androidAdList: List<AdInfo>? = null
	var recommend: List<SubjectInfo>? = null
	var subjects: List<SubjectInfo>? =  null
}
