/*
 * Maps HomePageFMInfo to and from a JSON object with the keys index and list. fromJson starts from
 * a no-argument instance and overwrites only the fields whose keys appear. Unknown keys are
 * skipped, and toJson writes both keys every time.
 */
package com.zenmenix.android.component_news.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util.unexpectedNull

class HomePageFMInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<HomePageFMInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("index", "list")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "index")

  private val listAdapter: JsonAdapter<List<AudioHomeDetail>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AudioHomeDetail::class.java),
      emptySet(), "list")

  override fun fromJson(reader: JsonReader): HomePageFMInfo {
    var index: Int? = null
    var list: List<AudioHomeDetail>? = null
    // list_set separates an absent list key from "list": null. Both end as null here, but only a
    // present key replaces the instance default.
    var list_set = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null for index throws JsonDataException, while an absent index leaves the default
        // 0.
        0 -> index = intAdapter.fromJson(reader) ?: throw unexpectedNull("index", "index", reader)
        1 -> {
          list = listAdapter.fromJson(reader)
          list_set = true
        }
      }
    }
    reader.endObject()
    return HomePageFMInfo().apply {
      this.index = index ?: this.index
      this.list = if (list_set) list else this.list
    }
  }

  override fun toJson(writer: JsonWriter, value: HomePageFMInfo?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("index")
    intAdapter.toJson(writer, value.index)
    writer.name("list")
    listAdapter.toJson(writer, value.list)
    writer.endObject()
  }

  /**
   * 36 is the exact length of GeneratedJsonAdapter(HomePageFMInfo).
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("HomePageFMInfo").append(')') }
}
