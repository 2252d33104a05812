/*
 * Converts RelatedTopicOtherGroupInfo to and from a JSON object through Moshi. Keys are matched by
 * index against a five-name table, and each value is decoded by a delegate adapter. One string
 * adapter serves id and name, two list adapters serve the item lists, and a primitive boolean
 * adapter serves showMore. Decoded values wait in nullable locals until the object closes; then
 * only the present ones overwrite the defaults of a new instance.
 */
package com.zenmenix.android.component_related_topic.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.unexpectedNull

class RelatedTopicOtherGroupInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RelatedTopicOtherGroupInfo>() {
  /**
   * The index order here must match the when branches in fromJson: id is 0, mainList 1, name 2,
   * otherList 3 and showMore 4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "mainList", "name",
      "otherList", "showMore")

  private val stringAdapter: JsonAdapter<String> =
    moshi.adapter(String::class.java, emptySet(), "id")

  private val mainListAdapter: JsonAdapter<List<RelatedTopicItemInfo>> =
    moshi.adapter(Types.newParameterizedType(List::class.java, RelatedTopicItemInfo::class.java),
      emptySet(), "mainList")

  private val otherListAdapter: JsonAdapter<List<RelatedTopicCompanyPersonInfo>> =
    moshi.adapter(Types.newParameterizedType(List::class.java, RelatedTopicCompanyPersonInfo::class.java),
      emptySet(), "otherList")

  private val showMoreAdapter: JsonAdapter<Boolean> =
          moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "showMore")


  override fun fromJson(reader: JsonReader): RelatedTopicOtherGroupInfo {
    reader.beginObject()
    var id: String? = null
    var mainList: List<RelatedTopicItemInfo>? = null
    var name: String? = null
    var otherList: List<RelatedTopicCompanyPersonInfo>? = null
    // Declared as Boolean? rather than Boolean so that an absent showMore key can be told apart
    // from an explicit false.
    var showMore: Boolean? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw
            unexpectedNull("id", "id", reader)
        1 -> mainList = mainListAdapter.fromJson(reader) ?: throw
                unexpectedNull("mainList", "mainList", reader)
        2 -> name = stringAdapter.fromJson(reader) ?: throw
            unexpectedNull("name", "name", reader)
        3 -> otherList = otherListAdapter.fromJson(reader) ?: throw
          unexpectedNull("otherList", "otherList", reader)
        4 -> showMore = showMoreAdapter.fromJson(reader) ?: throw
                unexpectedNull("showMore", "showMore", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Dropping both the unknown name and its whole value, including nested arrays or
          // objects, keeps the loop aligned on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"id":"7","showMore":true} gives id "7", showMore true, name "" and both lists
    // empty.
    return RelatedTopicOtherGroupInfo().apply {
      this.id = id ?: this.id
      this.mainList = mainList ?: this.mainList
      this.name = name ?: this.name
      this.otherList = otherList ?: this.otherList
      this.showMore = showMore ?: this.showMore
    }
  }

  /**
   * Throws on a null value; for a non-null value, every field is written, even empty strings and
   * lists.
   */
  override fun toJson(writer: JsonWriter, value: RelatedTopicOtherGroupInfo?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("mainList")
    mainListAdapter.toJson(writer, value.mainList)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("otherList")
    otherListAdapter.toJson(writer, value.otherList)
    writer.name("showMore")
    showMoreAdapter.toJson(writer, value.showMore)
    writer.endObject()
  }

  /**
   * 48 = 21 + 26 + 1, the length of the built text.
   */
  override fun toString(): String = buildString(48) {
		append("GeneratedJsonAdapter(").append("RelatedTopicOtherGroupInfo").append(')')
	}
}
