/*
 * Converts JSON to NewsAuthInfo and back with Moshi while keeping the Kotlin default values of its
 * constructor. fromJson stores each known key in a local and clears one bit of mask0 per key read.
 * If all four keys appeared, it calls the primary constructor directly. Otherwise it calls the
 * constructor Kotlin generates for default arguments, passing the mask so that missing parameters
 * take their defaults. That constructor is looked up by reflection once and cached in
 * constructorRef, and toJson writes all four keys in order.
 */
package com.zenmenix.android.component_news.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * A [JsonAdapter] for [NewsAuthInfo].
 */
class NewsAuthInfoJsonAdapter(moshi: Moshi) : JsonAdapter<NewsAuthInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
      "power", 
      "recommend_imgurl", 
      "serial", 
      "endTimeDay")

  /**
   * A boxed Int adapter, so JSON null is accepted for the nullable Int properties; power, serial
   * and endTimeDay all share it.
   */
  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "power")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "recommend_imgurl")

  /**
   * Volatile makes a constructor cached by one thread visible to the others; a race only repeats
   * the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<NewsAuthInfo>? = null

  override fun fromJson(reader: JsonReader): NewsAuthInfo {
    var power: Int? = null
    var recommend_imgurl: String? = null
    var serial: Int? = null
    var endTimeDay: Int? = null
    // Starts with every bit set, and bit i is cleared when key i is read; a bit still set marks a
    // parameter that needs its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          power = integerAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          recommend_imgurl = stringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          serial = integerAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          endTimeDay = integerAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All four properties present: no defaults needed.
    return if (mask0 == 0xfffffff0.toInt()) {
      NewsAuthInfo(
          power = power,
          recommend_imgurl = recommend_imgurl,
          serial = serial,
          endTimeDay = endTimeDay)
    } else {
      // The parameter types must match the default-argument constructor exactly: four properties,
      // then the int mask and the marker. For example, JSON with only power leaves bits 1 to 3
      // set, so recommend_imgurl becomes "" and serial and endTimeDay become 0.
      val localConstructor = constructorRef ?: NewsAuthInfo::class.java.getDeclaredConstructor(
          Int::class.javaObjectType,
          String::class.java,
          Int::class.javaObjectType,
          Int::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        constructorRef = it
      }
      // The trailing null fills the DefaultConstructorMarker slot. A key present with JSON null
      // still passes null, not the default.
      localConstructor.newInstance(power, // 0
          recommend_imgurl, // 1
          serial, // 2
          endTimeDay, // 3
          mask0, // 4
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: NewsAuthInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("power")
    integerAdapter.toJson(writer, value_.power)
    writer.name("recommend_imgurl")
    stringAdapter.toJson(writer, value_.recommend_imgurl)
    writer.name("serial")
    integerAdapter.toJson(writer, value_.serial)
    writer.name("endTimeDay")
    integerAdapter.toJson(writer, value_.endTimeDay)
    writer.endObject()
  }

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("NewsAuthInfo").append(')')
    }
}
