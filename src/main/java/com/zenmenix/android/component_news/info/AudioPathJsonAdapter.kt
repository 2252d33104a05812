/*
 * Converts AudioPath objects to and from JSON objects with four string keys through Moshi.
 * fromJson matches each name by its position in the options list and reads every value through one
 * shared String adapter. It then copies only the keys that appeared onto a fresh AudioPath, so
 * absent keys keep whatever AudioPath() sets. A JSON null for any known key makes the read fail
 * instead of being stored. toJson always writes all four names in the same fixed order.
 */
package com.zenmenix.android.component_news.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * json转换器,使用kotlin codegen插件自动生成
 */
class AudioPathJsonAdapter(moshi: Moshi) : JsonAdapter<AudioPath>() {
  /**
   * The order of these names sets the indices 0 to 3 that selectName returns and the when branches
   * match, so reordering one without the other sends values into the wrong field.
   */
  private val options = JsonReader.Options.of("audio_url", "man_audio_url", "trial_audio_url",
      "woman_audio_url")

  private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(),
      "audio_url")

  override fun fromJson(reader: JsonReader): AudioPath {
    var audioUrl: String? = null
    var manAudioUrl: String? = null
    var trialAudioUrl: String? = null
    var womanAudioUrl: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A literal JSON null here throws through Util.unexpectedNull instead of clearing the
        // field. If a key repeats, the last value wins.
        0 -> audioUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("audio_url",
            "audio_url", reader)
        1 -> manAudioUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "man_audio_url", "man_audio_url", reader)
        2 -> trialAudioUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "trial_audio_url", "trial_audio_url", reader)
        3 -> womanAudioUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "woman_audio_url", "woman_audio_url", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, nested arrays or objects included, which keeps the
          // reader aligned on the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = AudioPath()
    // The elvis keeps AudioPath()'s own value for a missing key. For example, {"audio_url":"a"}
    // changes only audio_url and leaves the other three as constructed.
    result.audio_url = audioUrl ?: result.audio_url
    result.man_audio_url = manAudioUrl ?: result.man_audio_url
    result.trial_audio_url = trialAudioUrl ?: result.trial_audio_url
    result.woman_audio_url = womanAudioUrl ?: result.woman_audio_url
    return result
  }

  override fun toJson(writer: JsonWriter, value_: AudioPath?) {
    // Null input is rejected here, so nullable values must go through nullSafe(), as the message
    // says.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("audio_url")
    stringAdapter.toJson(writer, value_.audio_url)
    writer.name("man_audio_url")
    stringAdapter.toJson(writer, value_.man_audio_url)
    writer.name("trial_audio_url")
    stringAdapter.toJson(writer, value_.trial_audio_url)
    writer.name("woman_audio_url")
    stringAdapter.toJson(writer, value_.woman_audio_url)
    writer.endObject()
  }

  /**
   * The capacity 31 is the exact length of "GeneratedJsonAdapter(AudioPath)": 21 characters of
   * prefix, 9 of name and the closing parenthesis.
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("AudioPath").append(')')
    }
}
