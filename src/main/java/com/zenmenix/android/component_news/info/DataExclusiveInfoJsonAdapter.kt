/*
 * Converts DataExclusiveInfo to and from JSON objects with string keys "title" and "url". fromJson
 * records whether each key appeared, builds an instance through its no-argument constructor, and
 * overwrites only the fields that appeared. An explicit JSON null therefore replaces the initial
 * value, while an absent key leaves it alone. Unknown keys are skipped. toJson writes both names
 * in fixed order and rejects a null value.
 */
package com.zenmenix.android.component_news.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * json转换器,使用kotlin codegen插件自动生成
 */
class DataExclusiveInfoJsonAdapter(moshi: Moshi) : JsonAdapter<DataExclusiveInfo>() {
  /**
   * Index 0 is title and index 1 is url, matching the when branches.
   */
  private val options = JsonReader.Options.of("title", "url")

  private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "title")

  override fun fromJson(reader: JsonReader): DataExclusiveInfo {
    var title: String? = null
    var titleSet = false
    var url: String? = null
    var urlSet = false

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          title = stringAdapter.fromJson(reader)
          titleSet = true
        }
        1 -> {
          url = stringAdapter.fromJson(reader)
          urlSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"url":"u"} sets url to "u", and title keeps whatever the new instance started
    // with.
    val result = DataExclusiveInfo().apply {
      this.title = if (titleSet) title else this.title
      this.url = if (urlSet) url else this.url
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value_: DataExclusiveInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }

  /**
   * The capacity 39 is the length of "GeneratedJsonAdapter(DataExclusiveInfo)".
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("DataExclusiveInfo").append(')')
    }
}
