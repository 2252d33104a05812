/*
 * Reads and writes Year as a JSON object with one required string key, year, and skips any other
 * keys.
 */
package com.zenmenix.android.component_fm.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

/**
 * ```
 * Generated adapter for [Year]
 * ```
 */
class YearJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Year>() {
  private val options: JsonReader.Options = JsonReader.Options.of("year")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "year")

  override fun fromJson(reader: JsonReader): Year {
    @Suppress("NAME_SHADOWING") var reader = reader
    var year: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null fails here with unexpectedNull, which names the property and the
        // reader's path.
        0 -> year = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("year", "year",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Presence is checked only after the whole object is read. {} throws missingProperty, while
    // {"year":"abc"} yields Year("abc").
    return Year(
        year = year ?: throw Util.missingProperty("year", "year", reader)
    )
  }

  /**
   * A null Year throws NullPointerException. Callers that need null output must wrap this adapter
   * with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: Year?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("year")
    stringAdapter.toJson(writer, value_.year)
    writer.endObject()
  }

  override fun toString(): String = buildString(26) {
    append("GeneratedJsonAdapter(").append("Year").append(')')
  }
}
