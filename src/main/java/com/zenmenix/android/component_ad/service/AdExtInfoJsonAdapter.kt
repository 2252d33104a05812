/*
 * Converts AdExtInfo to and from JSON for Moshi. fromJson reads only the scheme and isOpenApp
 * keys, skips any others, and records which keys were seen in a bit mask. When both keys are
 * present it calls the primary constructor. Otherwise it calls the synthetic defaults constructor
 * through reflection, so missing fields take their Kotlin defaults. toJson always writes both
 * fields.
 */
package com.zenmenix.android.component_ad.service

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AdExtInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AdExtInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("scheme", "isOpenApp")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "scheme")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "isOpenApp")

  @Volatile
  private var constructorRef: Constructor<AdExtInfo>? = null

  override fun fromJson(reader: JsonReader): AdExtInfo {
    var scheme: String? = null
    var isOpenApp: Int? = 0
    // A set bit marks a parameter that is still missing: bit 0 is scheme and bit 1 is isOpenApp.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          scheme = this.stringAdapter.fromJson(reader)
          // An explicit JSON null throws here rather than falling back to the default.
          if (scheme == null) {
            throw Util.unexpectedNull("scheme", "scheme", reader)
          }
          mask = mask and (1).inv()
        }
        1 -> {
          isOpenApp = this.intAdapter.fromJson(reader)
          if (isOpenApp == null) {
            throw Util.unexpectedNull("isOpenApp", "isOpenApp", reader)
          }
          mask = mask and (2).inv()
        }
      }
    }
    reader.endObject()
    // -4 is -1 with bits 0 and 1 cleared, meaning both keys were read; for example, reading only
    // scheme leaves -2 and takes the reflective path.
    if (mask == -4) {
      return AdExtInfo(
        scheme = scheme as String,
        isOpenApp = isOpenApp!!
      )
    }
    val localConstructor: Constructor<AdExtInfo>? = this.constructorRef
    // The defaults constructor is looked up on first use and cached in constructorRef for later
    // calls.
    return (localConstructor ?: AdExtInfo::class.java.getDeclaredConstructor(String::class.java,
        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }).newInstance(scheme, isOpenApp, mask, null)
  }

  override fun toJson(writer: JsonWriter, value: AdExtInfo?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("scheme")
    this.stringAdapter.toJson(writer, value.scheme)
    writer.name("isOpenApp")
    this.intAdapter.toJson(writer, value.isOpenApp)
    writer.endObject()
  }

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("AdExtInfo").append(')') }
}
