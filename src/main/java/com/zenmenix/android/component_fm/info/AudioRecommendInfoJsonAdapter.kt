/*
 * Converts AudioRecommendInfo to and from a JSON object with Moshi, handing each of its three
 * fields to a nested adapter obtained from the Moshi instance at construction. fromJson matches
 * keys by index through a prebuilt options table, keeps the last value seen for each field in a
 * local, skips unknown keys, and builds the data class only after the object is closed. toJson
 * writes the same three keys in a fixed order, and all three fields are required and non-null in
 * both directions.
 */
package com.zenmenix.android.component_fm.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AudioRecommendInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AudioRecommendInfo>() {
  /**
   * The index of each name here is what selectName returns, so this order must match the 0, 1 and
   * 2 branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("newArticleAudio", "recommend",
      "hotArticleAudio")

  private val newArticleAudioAdapter: JsonAdapter<NewArticleAudio> =
      moshi.adapter(NewArticleAudio::class.java, emptySet(), "newArticleAudio")

  private val recommendAdapter: JsonAdapter<Recommend> = moshi.adapter(Recommend::class.java,
      emptySet(), "recommend")

  private val hotArticleAudioAdapter: JsonAdapter<HotArticleAudio> =
      moshi.adapter(HotArticleAudio::class.java, emptySet(), "hotArticleAudio")

  override fun fromJson(reader: JsonReader): AudioRecommendInfo {
    var newArticleAudio: NewArticleAudio? = null
    var recommend: Recommend? = null
    var hotArticleAudio: HotArticleAudio? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null is rejected at once rather than left for the missing-key check, so
        // the error reports a null value instead of an absent key.
        0 -> newArticleAudio = newArticleAudioAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("newArticleAudio", "newArticleAudio", reader)
        1 -> recommend = recommendAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("recommend", "recommend", reader)
        2 -> hotArticleAudio = hotArticleAudioAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("hotArticleAudio", "hotArticleAudio", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A local still null here means its key never appeared; an object holding only newArticleAudio
    // and recommend fails on hotArticleAudio.
    return AudioRecommendInfo(
        newArticleAudio = newArticleAudio ?: throw
            Util.missingProperty("newArticleAudio", "newArticleAudio", reader),
        recommend = recommend ?: throw
            Util.missingProperty("recommend", "recommend", reader),
        hotArticleAudio = hotArticleAudio ?: throw
            Util.missingProperty("hotArticleAudio", "hotArticleAudio", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: AudioRecommendInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("newArticleAudio")
    newArticleAudioAdapter.toJson(writer, value_.newArticleAudio)
    writer.name("recommend")
    recommendAdapter.toJson(writer, value_.recommend)
    writer.name("hotArticleAudio")
    hotArticleAudioAdapter.toJson(writer, value_.hotArticleAudio)
    writer.endObject()
  }

  override fun toString(): String = buildString(40) {
    append("GeneratedJsonAdapter(").append("AudioRecommendInfo").append(')')
  }
}
