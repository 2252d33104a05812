/*
 * Reads and writes HomePageEntranceConfig as a JSON object with "code" and "location" keys.
 * fromJson walks the object's names, hands each value to that field's adapter, rejects a JSON null
 * for either field and skips unknown keys. A bit mask records which keys appeared. If both keys
 * appeared, the normal constructor is used. Otherwise a defaults constructor, found once through
 * reflection and then cached, fills in the missing fields. toJson always writes both keys.
 */
package com.zenmenix.android.component_news.list.home

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JsonAdapter for [HomePageEntranceConfig].
 */
class HomePageEntranceConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HomePageEntranceConfig>() {
  private val options: JsonReader.Options = JsonReader.Options.of("code", "location")

  private val codeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "code")

  private val locationAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "location")

  @Volatile
  private var constructorRef: Constructor<HomePageEntranceConfig>? = null

  override fun fromJson(reader: JsonReader): HomePageEntranceConfig {
    var _reader = reader
    var code: String? = null
    var location: Int? = 0
    // Each cleared bit marks a field read from the JSON
    var mask0 = -1
    _reader.beginObject()
    while (_reader.hasNext()) {
      // selectName returns the name's index in options, or -1 when the name is not listed.
      when (_reader.selectName(options)) {
        0 -> {
          code = codeAdapter.fromJson(_reader) ?: throw Util.unexpectedNull("code", "code", _reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          location = locationAdapter.fromJson(_reader) ?: throw Util.unexpectedNull("location", "location", _reader)
          mask0 = mask0 and 2.inv()
        }
        -1 -> {
 // Unknown name, skip it.
          _reader.skipName()
          _reader.skipValue()
        }
      }
    }
    _reader.endObject()
    // All fields present: no defaults needed
    if (mask0 == -4) {
      var result2 = HomePageEntranceConfig(
          code = code as String,
          location = location as Int
      )
      return result2
    }
    // Missing fields: use the synthetic constructor that fills in the defaults
    val localConstructor: Constructor<HomePageEntranceConfig> = this.constructorRef
        ?: HomePageEntranceConfig::class.java.getDeclaredConstructor(String::class.java,
            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Each bit still set in the mask makes the constructor use that field's default. For example,
    // with only "code" present the mask is -2, bit 1 is still set, and location becomes -1.
    return localConstructor.newInstance(code, location, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value_: HomePageEntranceConfig?) {
    if (value_ == null) {
      // Null values have to be written through a nullSafe() wrapper around this adapter.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    var writer = writer
    writer.beginObject()
    writer.name("code")
    codeAdapter.toJson(writer, value_.code)
    writer.name("location")
    locationAdapter.toJson(writer, value_.location)
    writer.endObject()
  }

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("HomePageEntranceConfig").append(')')
  }
}
