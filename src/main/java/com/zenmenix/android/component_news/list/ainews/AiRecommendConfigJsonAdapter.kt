/*
 * Converts AiRecommendConfig to and from a JSON object with Moshi. fromJson reads names one by one
 * and matches each against options by position. It decodes the value with the shared string, int
 * or float adapter and clears that field's bit in mask. Once the object ends, mask shows which
 * fields were present: if all six were read, the primary constructor is called directly. Otherwise
 * the defaults constructor is looked up once, cached in constructorRef, and passed the mask so
 * that absent fields get their declared defaults.
 */
package com.zenmenix.android.component_news.list.ainews

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AiRecommendConfigJsonAdapter(moshi: Moshi) : JsonAdapter<AiRecommendConfig>() {
  /**
   * The index of each name here must match its when branch in fromJson, from url at 0 to location
   * at 5.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("url", "ligIcon",
      "nigIcon", "isLogin", "ratio", "location")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "url")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "isLogin")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
      emptySet(), "ratio")

  @Volatile
  private var constructorRef: Constructor<AiRecommendConfig>? = null

  override fun fromJson(reader: JsonReader): AiRecommendConfig {
    var url: String? = null
    var ligIcon: String? = null
    var nigIcon: String? = null
    // These zeros only fill primitive argument slots; when a key is missing, its mask bit stays
    // set and the defaults constructor uses the declared default instead, so location still
    // becomes 4.
    var isLogin: Int? = 0
    var ratio: Float? = 0f
    var location: Int? = 0
    // Each set low bit marks a field not yet read, with bit 0 for url up to bit 5 for location.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null throws here instead of falling back to the empty-string default.
          url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          ligIcon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ligIcon", "ligIcon",
              reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          nigIcon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nigIcon", "nigIcon",
              reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          isLogin = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isLogin", "isLogin", reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          ratio = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ratio", "ratio", reader)
          mask = mask and 0xffffffef.toInt()
        }
        5 -> {
          location = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("location", "location", reader)
          mask = mask and 0xffffffdf.toInt()
        }
      }
    }
    reader.endObject()
    // Reading all six keys clears bits 0 to 5 and leaves 0xffffffc0; if only url and ratio were
    // read, mask is 0xffffffee and the reflective path runs.
    return if (mask == 0xffffffc0.toInt()) {
      // All parameters with defaults are non-null, we can call the constructor
      @Suppress("UNCHECKED_CAST")
      AiRecommendConfig(
          url = url as String,
          ligIcon = ligIcon as String,
          nigIcon = nigIcon as String,
          isLogin = isLogin!!,
          ratio = ratio!!,
          location = location!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          AiRecommendConfig::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Float::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        // Threads that race here may each look up the constructor, but every lookup returns the
        // same constructor, and @Volatile makes the cached one visible to other threads.
        this.constructorRef = it
      }
      // The trailing null fills the marker parameter, and mask tells the defaults constructor
      // which arguments to replace with declared defaults.
      localConstructor.newInstance(
          url,
          ligIcon,
          nigIcon,
          isLogin,
          ratio,
          location,
          mask,
          null
      )
    }
  }

  /**
   * Writes every field, including ones equal to their defaults, in the same order as options.
   */
  override fun toJson(writer: JsonWriter, value: AiRecommendConfig?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    stringAdapter.toJson(writer, value.url)
    writer.name("ligIcon")
    stringAdapter.toJson(writer, value.ligIcon)
    writer.name("nigIcon")
    stringAdapter.toJson(writer, value.nigIcon)
    writer.name("isLogin")
    intAdapter.toJson(writer, value.isLogin)
    writer.name("ratio")
    floatAdapter.toJson(writer, value.ratio)
    writer.name("location")
    intAdapter.toJson(writer, value.location)
    writer.endObject()
  }

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("AiRecommendConfig").append(')')
  }
}
