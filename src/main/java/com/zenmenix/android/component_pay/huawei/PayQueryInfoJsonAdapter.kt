/*
 * Writes PayQueryInfo as a JSON object with keys subs and inApp and parses it back, tracking seen
 * keys in a bit mask to pick the direct or the cached reflective defaults constructor.
 */
package com.zenmenix.android.component_pay.huawei

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PayQueryInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PayQueryInfo>() {
  /**
   * selectName returns index 0 for subs, 1 for inApp and -1 for unknown keys, following this
   * order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("subs",
      "inApp")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "subs")

  /**
   * Resolved once on the first read that lacks a key; volatile so the cached value is seen by
   * other threads.
   */
  @Volatile
  private var constructorRef: Constructor<PayQueryInfo>? = null

  override fun fromJson(reader: JsonReader): PayQueryInfo {
    var subs: String? = null
    var inApp: String? = null
    // Starts with every bit set; reading subs clears bit 0 and reading inApp clears bit 1.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          subs = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subs", "subs",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          inApp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("inApp", "inApp",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Holds when both keys appeared; a missing key leaves its bit set and the mask differs.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return PayQueryInfo(
          subs = subs as String,
          inApp = inApp as String
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val constructor = this.constructorRef ?:
          PayQueryInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Example: JSON with only inApp leaves mask 0xfffffffd, so subs takes its empty default.
      return constructor.newInstance(
          subs,
          inApp,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: PayQueryInfo?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("subs")
    stringAdapter.toJson(writer, value.subs)
    writer.name("inApp")
    stringAdapter.toJson(writer, value.inApp)
    writer.endObject()
  }

  /**
   * 34 equals the result length: 21 + 12 + 1 characters.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("PayQueryInfo").append(')') }
}
