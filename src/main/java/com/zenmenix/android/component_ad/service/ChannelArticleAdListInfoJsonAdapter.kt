/*
 * Reads and writes ChannelArticleAdListInfo as a JSON object with six keys: five lists of AdInfo
 * and one ChannelArticleAdInfo. fromJson builds the object with its no-argument constructor and
 * then assigns properties, so it tracks presence with one boolean per key instead of a bit mask.
 * Nested values go to listOfAdInfoAdapter and channelArticleAdInfoAdapter, which are obtained from
 * Moshi when this adapter is built. Element parsing and its null and default rules therefore
 * follow those adapters.
 */
package com.zenmenix.android.component_ad.service

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ChannelArticleAdListInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ChannelArticleAdListInfo>() {
  /**
   * selectName indices follow this order, from index 0 for list513 through index 5 for list_audio,
   * matching the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("list513", "list513_rate",
      "list520_audio", "list520_channel", "list520_video", "list_audio")

  /**
   * One List<AdInfo> adapter is shared by all five list properties.
   */
  private val listOfAdInfoAdapter: JsonAdapter<List<AdInfo>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AdInfo::class.java), emptySet(),
      "list513")

  private val channelArticleAdInfoAdapter: JsonAdapter<ChannelArticleAdInfo> =
      moshi.adapter(ChannelArticleAdInfo::class.java, emptySet(), "list513_rate")

  override fun toString(): String = "GeneratedJsonAdapter(ChannelArticleAdListInfo)"

  override fun fromJson(reader: JsonReader): ChannelArticleAdListInfo {
    // Each value is paired with a Set flag, so an absent key can be told apart from a key whose
    // value reads as null.
    var list513: List<AdInfo>? = null
    var list513Set = false
    var list513_rate: ChannelArticleAdInfo? = null
    var list513_rateSet = false
    var list520_audio: List<AdInfo>? = null
    var list520_audioSet = false
    var list520_channel: List<AdInfo>? = null
    var list520_channelSet = false
    var list520_video: List<AdInfo>? = null
    var list520_videoSet = false
    var list_audio: List<AdInfo>? = null
    var list_audioSet = false

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // Nothing here rejects a null result: whatever the adapter returns, null included, is
          // stored, and because the flag is set it overwrites the property's initial value.
          list513 = listOfAdInfoAdapter.fromJson(reader)
          list513Set = true
        }
        1 -> {
          list513_rate = channelArticleAdInfoAdapter.fromJson(reader)
          list513_rateSet = true
        }
        2 -> {
          list520_audio = listOfAdInfoAdapter.fromJson(reader)
          list520_audioSet = true
        }
        3 -> {
          list520_channel = listOfAdInfoAdapter.fromJson(reader)
          list520_channelSet = true
        }
        4 -> {
          list520_video = listOfAdInfoAdapter.fromJson(reader)
          list520_videoSet = true
        }
        5 -> {
          list_audio = listOfAdInfoAdapter.fromJson(reader)
          list_audioSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Properties are assigned after construction, which relies on the no-argument constructor and
    // var properties of ChannelArticleAdListInfo.
    val result = ChannelArticleAdListInfo()
    // Properties absent from the JSON keep their initial values.
    result.list513 = if (list513Set) list513 else result.list513
    result.list513_rate = if (list513_rateSet) list513_rate else result.list513_rate
    result.list520_audio = if (list520_audioSet) list520_audio else result.list520_audio
    result.list520_channel = if (list520_channelSet) list520_channel else result.list520_channel
    result.list520_video = if (list520_videoSet) list520_video else result.list520_video
    result.list_audio = if (list_audioSet) list_audio else result.list_audio
    return result
  }

  override fun toJson(writer: JsonWriter, value: ChannelArticleAdListInfo?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All six keys are written in options order, and each property, null included, is passed to
    // its adapter.
    writer.beginObject()
    writer.name("list513")
    listOfAdInfoAdapter.toJson(writer, value.list513)
    writer.name("list513_rate")
    channelArticleAdInfoAdapter.toJson(writer, value.list513_rate)
    writer.name("list520_audio")
    listOfAdInfoAdapter.toJson(writer, value.list520_audio)
    writer.name("list520_channel")
    listOfAdInfoAdapter.toJson(writer, value.list520_channel)
    writer.name("list520_video")
    listOfAdInfoAdapter.toJson(writer, value.list520_video)
    writer.name("list_audio")
    listOfAdInfoAdapter.toJson(writer, value.list_audio)
    writer.endObject()
  }
}
