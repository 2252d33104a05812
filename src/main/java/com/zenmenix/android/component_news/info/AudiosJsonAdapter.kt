/*
 * Reads and writes Audios through Moshi, using three string keys. fromJson clears one bit of a
 * mask for each key it reads. When all three appear, it calls the normal constructor. Otherwise it
 * looks up, once, the extra constructor Kotlin emits for default arguments and passes it the mask,
 * so missing parameters receive their "" defaults. That constructor is cached in a volatile field
 * shared by every call. toJson writes all three fields in fixed order and rejects a null value.
 */
package com.zenmenix.android.component_news.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * json转换器,使用kotlin codegen插件自动生成
 */
class AudiosJsonAdapter(moshi: Moshi) : JsonAdapter<Audios>() {
  /**
   * The position of each name fixes both its when branch and its mask bit: index 0 maps to bit 1,
   * index 1 to bit 2 and index 2 to bit 4.
   */
  private val options = JsonReader.Options.of("audio_url", "man_audio_url", "woman_audio_url")

  private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "audio_url")

  /**
   * Volatile makes a constructor looked up on one thread visible to others. If two threads race,
   * both simply perform the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Audios>? = null

  override fun fromJson(reader: JsonReader): Audios {
    var audioUrl: String? = null
    var manAudioUrl: String? = null
    var womanAudioUrl: String? = null

    reader.beginObject()
    // A cleared bit marks a constructor parameter that was read from JSON.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          audioUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("audio_url",
              "audio_url", reader)
          // Clears bit 0. If only audio_url is present, the mask ends as -1 and not 1, which is
          // 0xFFFFFFFE.
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          manAudioUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("man_audio_url",
              "man_audio_url", reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          womanAudioUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "woman_audio_url", "woman_audio_url", reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 is -1 with its low three bits cleared, meaning all three keys were read. The
    // casts below hold because every branch already threw on null.
    if (mask0 == 0xfffffff8.toInt()) {
      return Audios(
        audio_url = audioUrl as String,
        man_audio_url = manAudioUrl as String,
        woman_audio_url = womanAudioUrl as String
      )
    }
    var constructor = this.constructorRef
    if (constructor == null) {
      // The parameters are three Strings, the int mask and the marker type that Kotlin appends to
      // constructors with default arguments.
      constructor = Audios::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = constructor
    }

    // Missing fields are passed as null and replaced by their defaults because their bits are
    // still set. For example, {"man_audio_url":"m"} gives mask 0xFFFFFFFD, so audio_url and
    // woman_audio_url become "".
    val result = constructor.newInstance(audioUrl, manAudioUrl, womanAudioUrl, mask0, null)
    return result
  }

  override fun toJson(writer: JsonWriter, value_: Audios?) {
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("audio_url")
      stringAdapter.toJson(writer, value_.audio_url)

      writer.name("man_audio_url")
      stringAdapter.toJson(writer, value_.man_audio_url)
      writer.name("woman_audio_url")
      stringAdapter.toJson(writer, value_.woman_audio_url)
      writer.endObject()
  }

  /**
   * The capacity 28 is the length of "GeneratedJsonAdapter(Audios)".
   */
  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Audios").append(')')
  }
}
