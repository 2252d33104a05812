/*
 * Reads and writes Log as a JSON object with a boolean "traceCapable" and a string "name", using
 * one Moshi adapter per field. Keys that are absent are recorded in a bitmask. When any key is
 * missing, a cached defaults constructor supplies their values instead of the primary constructor.
 */
package com.zenmenix.android.component_fm.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * 此类由 Moshi 的 codegen 生成。
 */
public class LogJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Log>() {
  private val options: JsonReader.Options = JsonReader.Options.of("traceCapable", "name")

  private val traceCapableAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "traceCapable")

  private val nameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  @Volatile
  private var constructorRef: Constructor<Log>? = null

  override fun fromJson(reader: JsonReader): Log {
    // Starts as false so the reflective call always receives a non-null primitive; if the key is
    // absent, bit 0 stays set and the constructor default replaces this value.
    var traceCapable: Boolean? = false
    var name: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 is "traceCapable" and 1 is "name", following the options order; -1 means a key not
      // in the list.
      when (reader.selectName(options)) {
        -1 -> {
          // 未知名称，跳过! 注意其值
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          traceCapable = traceCapableAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("traceCapable", "traceCapable", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          name = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // Both bits are cleared, so both keys were present.
    if (mask0 == 0xfffffffc.toInt()) {
      // 所有字段均已设置，直接调用主构造函数。
      return Log(
          traceCapable = traceCapable!!,
          name = name as String
      )
    } else {
      val localConstructor = this.constructorRef ?: Log::class.java.getDeclaredConstructor(
          Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      return localConstructor.newInstance(
          traceCapable,
          name,
          mask0,
          null
      )
    }
  }

  /**
   * Null values are refused; after that, both fields are always written, traceCapable first and
   * then name.
   */
  override fun toJson(writer: JsonWriter, value_: Log?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("traceCapable")
    traceCapableAdapter.toJson(writer, value_.traceCapable)
    writer.name("name")
    nameAdapter.toJson(writer, value_.name)
    writer.endObject()
  }

  /**
   * 25 is 21 for the prefix, 3 for "Log" and 1 for ")".
   */
  override fun toString(): String = buildString(25) {
      append("GeneratedJsonAdapter(").append("Log").append(')') }
}
