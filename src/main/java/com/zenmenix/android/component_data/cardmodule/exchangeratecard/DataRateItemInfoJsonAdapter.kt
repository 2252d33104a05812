/*
 * Moshi JSON adapter for DataRateItemInfo with two Double fields. fromJson skips unknown keys and
 * records in mask0 which fields appeared. It builds through the primary constructor when both
 * appeared, and otherwise through a cached synthetic constructor that fills in defaults. toJson
 * writes value, then proDropValue.
 */
package com.zenmenix.android.component_data.cardmodule.exchangeratecard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DataRateItemInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DataRateItemInfo>() {
  /**
   * Positions give the when branch numbers: 0 is value and 1 is proDropValue.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("value", "proDropValue")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "value")

  @Volatile
  private var constructorRef: Constructor<DataRateItemInfo>? = null

  override fun fromJson(reader: JsonReader): DataRateItemInfo {
    // The 0.0 starting values are placeholders: a missing field keeps its mask bit set, so the
    // synthetic constructor swaps in the declared default instead.
    var value__: Double? = 0.0
    var proDropValue: Double? = 0.0
    // When both fields are read, -1 with bits 0 and 1 cleared is -4, which matches the check
    // below.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null throws here; only an absent key yields the default.
          value__ = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value",
              reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          proDropValue = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("proDropValue",
              "proDropValue", reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
      }
    }
    reader.endObject()
    // Every field was read: no defaults needed, so the primary constructor is used
    if (mask0 == -4) {
      return DataRateItemInfo(
          value = value__!!,
          proDropValue = proDropValue!!
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          DataRateItemInfo::class.java.getDeclaredConstructor(Double::class.java,
          Double::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }
      return localConstructor.newInstance(
          value__,
          proDropValue,
          mask0,
          /* DefaultConstructorMarker */ null)
    }
  }

  override fun toJson(writer: JsonWriter, value: DataRateItemInfo?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("value")
    doubleAdapter.toJson(writer, value.value)

    writer.name("proDropValue")
    doubleAdapter.toJson(writer, value.proDropValue)

    writer.endObject()
  }

  override fun toString(): String = buildString(38) {
    append("GeneratedJsonAdapter(").append("DataRateItemInfo").append(')')
  }
}
