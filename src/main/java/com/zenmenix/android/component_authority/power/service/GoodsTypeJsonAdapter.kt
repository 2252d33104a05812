/*
 * Converts GoodsType to and from JSON objects with Moshi. fromJson matches each key against the
 * options table, reads its value with the shared String or Int adapter, and records in a bit mask
 * which of the five fields were seen. toJson always writes all five keys in that same order. When
 * every key was seen, the plain constructor runs; otherwise the defaults constructor is looked up
 * once, cached in constructorRef, and given the mask so that missing fields keep their declared
 * defaults.
 */
package com.zenmenix.android.component_authority.power.service

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GoodsTypeJsonAdapter(moshi: Moshi) : JsonAdapter<GoodsType>() {
  /**
   * The order here is what fromJson's when branches rely on: selectName returns 0 for
   * goodsTypeCode through 4 for fromAuth, and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("goodsTypeCode", "goodsTypeName",
      "goodsTypeColor", "goodsTypeEndTime", "fromAuth")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "goodsTypeCode")

  /**
   * The boxed Integer type matches the nullable Int? field and the Integer slot in the defaults
   * constructor lookup below.
   */
  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "fromAuth")

  @Volatile
  private var constructorRef: Constructor<GoodsType>? = null

  override fun fromJson(reader: JsonReader): GoodsType {
    reader.beginObject()
    var goodsTypeCode: String? = null
    var goodsTypeName: String? = null
    var goodsTypeColor: String? = null
    var goodsTypeEndTime: String? = null
    var fromAuth: Int? = null
    // Starts with all bits set, and each field read clears its own bit (goodsTypeCode 1,
    // goodsTypeName 2, goodsTypeColor 4, goodsTypeEndTime 8, fromAuth 0x10), so a bit still set
    // means that key was absent. A key given twice keeps its last value.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
      0 -> {
          // goodsTypeCode
          goodsTypeCode = stringAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
      1 -> {
          // goodsTypeName
          goodsTypeName = stringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
      2 -> {
          // goodsTypeColor
          goodsTypeColor = stringAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
      3 -> {
          // goodsTypeEndTime
          goodsTypeEndTime = stringAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
        }
      4 -> {
          // fromAuth
          fromAuth = integerAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With all five keys present, -1 loses its low five bits and becomes 0xffffffe0. A key present
    // with a null value still clears its bit, so that field gets null rather than its default.
    if (mask0 == 0xffffffe0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return GoodsType(
          goodsTypeCode,
          goodsTypeName,
          goodsTypeColor,
          goodsTypeEndTime,
          fromAuth
      )
    }
    // Reflectively invoke the synthetic defaults constructor. It is lazily looked up so that users
    // can Proguard the synthetic constructor class and friends away if they aren't using default
    // values.
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<GoodsType> = this.constructorRef ?:
        GoodsType::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, String::class.java, Integer::class.java, Integer.TYPE,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Example: only goodsTypeCode and fromAuth present leaves mask0 at 0xffffffee, and bits 2, 4
    // and 8 still set give goodsTypeName, goodsTypeColor and goodsTypeEndTime their empty-string
    // defaults. The trailing null fills the marker parameter.
    return localConstructor.newInstance(
        goodsTypeCode,
        goodsTypeName,
        goodsTypeColor,
        goodsTypeEndTime,
        fromAuth,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: GoodsType?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("goodsTypeCode")
    stringAdapter.toJson(writer, value_.goodsTypeCode)
    writer.name("goodsTypeName")
    stringAdapter.toJson(writer, value_.goodsTypeName)
    writer.name("goodsTypeColor")
    stringAdapter.toJson(writer, value_.goodsTypeColor)
    writer.name("goodsTypeEndTime")
    stringAdapter.toJson(writer, value_.goodsTypeEndTime)
    writer.name("fromAuth")
    integerAdapter.toJson(writer, value_.fromAuth)
    writer.endObject()
  }

  /**
   * A capacity of 31 is the exact length of "GeneratedJsonAdapter(GoodsType)": 21 + 9 + 1.
   */
  override fun toString(): String = buildString(
      31) {
    append("GeneratedJsonAdapter(").append("GoodsType").append(')')
  }

}
