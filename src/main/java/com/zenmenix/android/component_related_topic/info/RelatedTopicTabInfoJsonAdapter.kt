/*
 * Turns a JSON object into RelatedTopicTabInfo and back through Moshi. fromJson walks the keys and
 * decodes each one through a string, primitive boolean or primitive int adapter, keeping the
 * results in nullable locals. After the object ends, it copies only the present values onto a new
 * instance, so a missing type stays 1. toJson emits all five fields in table order.
 */
package com.zenmenix.android.component_related_topic.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.unexpectedNull

class RelatedTopicTabInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RelatedTopicTabInfo>() {
  /**
   * selectName returns the position in this list, and the when branches below use it: id is 0
   * through url at 4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "showOthers",
      "type", "url")

  /**
   * One string adapter handles id, name and url.
   */
  private val stringAdapter: JsonAdapter<String> =
    moshi.adapter(String::class.java, emptySet(), "id")

  private val booleanAdapter: JsonAdapter<Boolean> =
    moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "showOthers")

  private val intAdapter: JsonAdapter<Int> =
      moshi.adapter(Int::class.javaPrimitiveType!!,
          emptySet(), "type")


  override fun fromJson(reader: JsonReader): RelatedTopicTabInfo {
    reader.beginObject()
    var id: String? = null
    var name: String? = null
    var showOthers: Boolean? = null
    var type: Int? = null
    var url: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw
            unexpectedNull("id", "id", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw
            unexpectedNull("name", "name", reader)
        2 -> showOthers = booleanAdapter.fromJson(reader) ?: throw
            unexpectedNull("showOthers", "showOthers", reader)
        // An explicit null type throws. A tab object without a type key keeps 1, so {"name":"a"}
        // gives name "a" and type 1.
        3 -> type = intAdapter.fromJson(reader) ?: throw
                unexpectedNull("type", "type", reader)
        4 -> url = stringAdapter.fromJson(reader) ?: throw
            unexpectedNull("url", "url", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RelatedTopicTabInfo().apply {
      this.id = id ?: this.id
      this.name = name ?: this.name
      this.showOthers = showOthers ?: this.showOthers
      this.type = type ?: this.type
      this.url = url ?: this.url
    }
  }

  /**
   * A null tab must be wrapped with nullSafe() before writing; otherwise this throws
   * NullPointerException.
   */
  override fun toJson(writer: JsonWriter, value: RelatedTopicTabInfo?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("showOthers")
    booleanAdapter.toJson(writer, value.showOthers)
    writer.name("type")
    intAdapter.toJson(writer, value.type)
    writer.name("url")
    stringAdapter.toJson(writer, value.url)
    writer.endObject()
  }

  /**
   * 41 = 21 + 19 + 1 characters, the exact length of the result.
   */
  override fun toString(): String = buildString(41) {
		append("GeneratedJsonAdapter(").append("RelatedTopicTabInfo").append(')')
	}
}
