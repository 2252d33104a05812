/*
 * Reads and writes AiTestDialogInfo as a JSON object with "picture" and "url" keys. fromJson
 * collects each key into a nullable local, skipping unknown names. It then builds the object with
 * its no-argument constructor and overwrites only the properties whose keys appeared. toJson
 * writes both keys in order.
 */
package com.zenmenix.android.component_news.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AiTestDialogInfoJsonAdapter(moshi: Moshi) : JsonAdapter<AiTestDialogInfo>() {
  /**
   * Index 0 is picture and 1 is url, matching the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("picture", "url")

  /**
   * Non-nullable String adapter shared by both properties; each read of it rejects JSON null.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "picture")

  override fun toString(): String = StringBuilder(38)
      .append("GeneratedJsonAdapter(").append("AiTestDialogInfo").append(')')
      .toString()

  @Suppress("OPT_IN_USAGE")
  override fun fromJson(reader: JsonReader): AiTestDialogInfo {
    var picture: String? = null
    var url: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null throws instead of leaving the default, so only an absent key keeps the
        // empty string.
        0 -> picture = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("picture",
            "picture", reader)
        1 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Works without a mask because the properties are mutable; for {"url":"x"}, picture stays ""
    // and url becomes "x".
    return AiTestDialogInfo().apply {
      this.picture = picture ?: this.picture
      this.url = url ?: this.url
    }
  }

  /**
   * Always emits both keys, with empty strings written as they are.
   */
  override fun toJson(writer: JsonWriter, value_: AiTestDialogInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("picture")
    stringAdapter.toJson(writer, value_.picture)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }
}
