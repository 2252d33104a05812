/*
 * Converts DataCarouselInfo to and from JSON objects with twelve keys. fromJson pairs each field
 * with a Set flag, which separates a key given as JSON null from a key that is missing. Present
 * keys, including nulls, overwrite the fresh instance's value, while missing keys keep it. Unlike
 * the audio adapters, nothing here rejects a null: each value from the String or Long adapter is
 * stored as it is. toJson passes every field on in a fixed order.
 */
package com.zenmenix.android.component_news.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * json转换器,使用kotlin codegen插件自动生成
 */
class DataCarouselInfoJsonAdapter(moshi: Moshi) : JsonAdapter<DataCarouselInfo>() {
  /**
   * Indices 0 to 11 of this list are the when branches below, so adding or moving a key means
   * changing both.
   */
  private val options = JsonReader.Options.of("capital", "employer", "id", "img", "lastUpdate",
      "legal", "name", "post", "tags", "time", "type", "url")

  private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "capital")

  /**
   * javaObjectType asks for the boxed Long, so a JSON null can be read and the result fits the
   * Long? field.
   */
  private val longAdapter = moshi.adapter<Long>(Long::class.javaObjectType, emptySet(), "lastUpdate")

  override fun fromJson(reader: JsonReader): DataCarouselInfo {
    var capital: String? = null
    var capitalSet = false
    var employer: String? = null
    var employerSet = false
    var id: String? = null
    var idSet = false
    var img: String? = null
    var imgSet = false
    var lastUpdate: Long? = null
    var lastUpdateSet = false
    var legal: String? = null
    var legalSet = false
    var name: String? = null
    var nameSet = false
    var post: String? = null
    var postSet = false
    var tags: String? = null
    var tagsSet = false
    var time: String? = null
    var timeSet = false
    var type: String? = null
    var typeSet = false
    var url: String? = null
    var urlSet = false

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // No null check here: {"capital":null} stores null. If a key repeats, the last value
          // wins.
          capital = stringAdapter.fromJson(reader)
          capitalSet = true
        }
        1 -> {
          employer = stringAdapter.fromJson(reader)
          employerSet = true
        }
        2 -> {
          id = stringAdapter.fromJson(reader)
          idSet = true
        }
        3 -> {
          img = stringAdapter.fromJson(reader)
          imgSet = true
        }
        4 -> {
          lastUpdate = longAdapter.fromJson(reader)
          lastUpdateSet = true
        }
        5 -> {
          legal = stringAdapter.fromJson(reader)
          legalSet = true
        }
        6 -> {
          name = stringAdapter.fromJson(reader)
          nameSet = true
        }
        7 -> {
          post = stringAdapter.fromJson(reader)
          postSet = true
        }
        8 -> {
          tags = stringAdapter.fromJson(reader)
          tagsSet = true
        }
        9 -> {
          time = stringAdapter.fromJson(reader)
          timeSet = true
        }
        10 -> {
          type = stringAdapter.fromJson(reader)
          typeSet = true
        }
        11 -> {
          url = stringAdapter.fromJson(reader)
          urlSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value keeps the reader on the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = DataCarouselInfo().apply {
      // With the class's current all-null initial values, both branches yield null for a missing
      // key. The flag only matters if an initial value changes.
      this.capital = if (capitalSet) capital else this.capital
      this.employer = if (employerSet) employer else this.employer
      this.id = if (idSet) id else this.id
      this.img = if (imgSet) img else this.img
      this.lastUpdate = if (lastUpdateSet) lastUpdate else this.lastUpdate
      this.legal = if (legalSet) legal else this.legal
      this.name = if (nameSet) name else this.name
      this.post = if (postSet) post else this.post
      this.tags = if (tagsSet) tags else this.tags
      this.time = if (timeSet) time else this.time
      this.type = if (typeSet) type else this.type
      this.url = if (urlSet) url else this.url
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value_: DataCarouselInfo?) {
    // Null input is rejected, so nullable values need nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("capital")
    // Null fields are handed to the adapters as null. Whether the name then appears depends on the
    // writer's serializeNulls setting.
    stringAdapter.toJson(writer, value_.capital)
    writer.name("employer")
    stringAdapter.toJson(writer, value_.employer)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("img")
    stringAdapter.toJson(writer, value_.img)
    writer.name("lastUpdate")
    longAdapter.toJson(writer, value_.lastUpdate)
    writer.name("legal")
    stringAdapter.toJson(writer, value_.legal)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("post")
    stringAdapter.toJson(writer, value_.post)
    writer.name("tags")
    stringAdapter.toJson(writer, value_.tags)
    writer.name("time")
    stringAdapter.toJson(writer, value_.time)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }

  /**
   * The capacity 38 is the length of "GeneratedJsonAdapter(DataCarouselInfo)".
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("DataCarouselInfo").append(')')
    }
}
