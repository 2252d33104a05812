/*
 * Groups the ad lists and a rate entry by key; every property starts null and is set after
 * construction.
 */
package com.zenmenix.android.component_ad.service

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ChannelArticleAdListInfo {
  var list513: List<AdInfo>? = null
  var list513_rate: ChannelArticleAdInfo? = null
  var list520_audio: List<AdInfo>? = null
  var list520_channel: List<AdInfo>? = null
  var list520_video: List<AdInfo>? = null
  var list_audio: List<AdInfo>? = null
}
