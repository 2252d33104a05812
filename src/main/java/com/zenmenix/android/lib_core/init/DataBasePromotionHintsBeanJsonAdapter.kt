/*
 * Converts DataBasePromotionHintsBean to and from JSON with Moshi. Reading matches the four known
 * keys through a precomputed options table and skips any other key. One nullable String adapter
 * decodes the three strings, and a primitive Boolean adapter decodes the flag. A bit mask records
 * which keys appeared. When all four keys appear, the constructor is called directly; otherwise
 * the Kotlin defaults constructor is looked up once by reflection and cached. Writing emits all
 * four keys every time.
 */
package com.zenmenix.android.lib_core.init

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

/** Generated JsonAdapter for [DataBasePromotionHintsBean]. */
class DataBasePromotionHintsBeanJsonAdapter(moshi: Moshi) :
    JsonAdapter<DataBasePromotionHintsBean>() {
  /**
   * The position of each name here is the index selectName returns in fromJson, so reordering
   * these names means changing the when branches too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("zx",
      "tab",
      "url",
      "isDisplayBox")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "zx")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isDisplayBox")

  @Volatile
  private var constructorRef: Constructor<DataBasePromotionHintsBean>? = null

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("DataBasePromotionHintsBean").append(')') }

  override fun fromJson(reader: JsonReader): DataBasePromotionHintsBean {
    var zx: String? = null
    var tab: String? = null
    var url: String? = null
    var isDisplayBox: Boolean = false
    // Starts with all bits set. Reading zx, tab, url and isDisplayBox clears bits 0 to 3 in turn,
    // and any bit still set tells the defaults constructor to use that property's declared
    // default.
    var mask0: Int = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // zx
          zx = stringAdapter.fromJson(reader)
          // The bit is cleared even when the JSON value is null, so an explicit null is kept
          // instead of becoming the default empty string.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // tab
          tab = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // url
          url = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // isDisplayBox
          isDisplayBox = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("isDisplayBox", "isDisplayBox", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: JSON holding only url leaves the mask at 0xfffffffb, so the else branch runs and zx
    // and tab become empty strings and isDisplayBox becomes false.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return DataBasePromotionHintsBean(
          zx = zx,
          tab = tab,
          url = url,
          isDisplayBox = isDisplayBox
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<DataBasePromotionHintsBean> =
          this.constructorRef ?:
          DataBasePromotionHintsBean::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
          it }
      // The last two arguments are the mask and the marker slot, which is passed as null.
      return localConstructor.newInstance(
          zx,
          tab,
          url,
          isDisplayBox,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: DataBasePromotionHintsBean?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("zx")
    stringAdapter.toJson(writer, value.zx)
    writer.name("tab")
    stringAdapter.toJson(writer, value.tab)
    writer.name("url")
    stringAdapter.toJson(writer, value.url)
    writer.name("isDisplayBox")
    booleanAdapter.toJson(writer, value.isDisplayBox)
    writer.endObject()
  }
}
