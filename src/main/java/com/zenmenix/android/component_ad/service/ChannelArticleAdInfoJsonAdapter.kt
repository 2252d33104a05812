/*
 * Reads and writes ChannelArticleAdInfo as a JSON object with the keys ad_id and ad_rate, both
 * Ints read through one shared intAdapter. fromJson clears bit 0 or bit 1 of mask0 as it reads
 * each key. After the object closes, it calls the primary constructor when both bits are clear,
 * and otherwise a cached reflective constructor that substitutes the -1 defaults for missing keys.
 * toJson always writes both keys.
 */
package com.zenmenix.android.component_ad.service

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class ChannelArticleAdInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ChannelArticleAdInfo>() {
  /**
   * Index 0 maps to bit 0x1 and index 1 to bit 0x2, and this order must match the constructor
   * parameters.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("ad_id",
      "ad_rate")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "ad_id")

  @Volatile
  private var constructorRef: Constructor<ChannelArticleAdInfo>? = null

  override fun toString(): String = "GeneratedJsonAdapter(ChannelArticleAdInfo)"

  override fun fromJson(reader: JsonReader): ChannelArticleAdInfo {
    // These are placeholders only: a key left unread keeps its mask bit set, so the constructor
    // uses -1 instead of this 0.
    var ad_id: Int? = 0
    var ad_rate: Int? = 0
    // One bit per constructor parameter; a cleared bit marks a value read from the JSON.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null throws here instead of yielding -1.
          ad_id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ad_id",
              "ad_id", reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          ad_rate = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ad_rate",
              "ad_rate", reader)
          mask0 = mask0 and 0x2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -4 is -1 with bits 0 and 1 cleared. Example: the JSON {"ad_id":5} leaves mask0 at -2, so the
    // else branch builds ad_id 5 and ad_rate -1.
    if (mask0 == -4) {
      // Both parameters were read, so the primary constructor is called directly.
      return ChannelArticleAdInfo(
          ad_id = ad_id as Int,
          ad_rate = ad_rate as Int
      )
    } else {
      // Missing values fall back to the defaults through the synthetic defaults constructor.
      val localConstructor: Constructor<ChannelArticleAdInfo> = this.constructorRef
          ?: ChannelArticleAdInfo::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The arguments are the two values, the mask and a null for the marker parameter, matching
      // the four parameter types looked up above.
      return localConstructor.newInstance(
          ad_id,
          ad_rate,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: ChannelArticleAdInfo?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ad_id")
    intAdapter.toJson(writer, value.ad_id)
    writer.name("ad_rate")
    intAdapter.toJson(writer, value.ad_rate)
    writer.endObject()
  }
}
