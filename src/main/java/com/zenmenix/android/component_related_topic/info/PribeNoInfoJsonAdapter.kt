/*
 * Converts PribeNoInfo to and from JSON with Moshi's streaming reader and writer. Reading matches
 * each key against a fixed name table and decodes the value with a field adapter resolved once in
 * the constructor. Decoded values wait in locals until the object closes, then a PribeNoInfo is
 * built and only the values that were seen replace its defaults. Writing emits all three fields in
 * the same order as the table.
 */
package com.zenmenix.android.component_related_topic.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

class PribeNoInfoJsonAdapter(moshi: Moshi) : JsonAdapter<PribeNoInfo>() {
  /**
   * selectName returns the position in this list, so the when branches 0, 1 and 2 depend on this
   * exact order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("groupList", "nextPageUrl",
      "tabId")
  private val groupListAdapter: JsonAdapter<MutableList<RelatedTopicOtherGroupInfo>> =
        moshi.adapter(Types.newParameterizedType(
            MutableList::class.java,
            RelatedTopicOtherGroupInfo::class.java
        ), emptySet(), "groupList")
  /**
   * One String adapter serves both nextPageUrl and tabId.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "nextPageUrl")
  override fun fromJson(reader: JsonReader): PribeNoInfo? {
    reader.beginObject()
    // A null local means the key has not been read yet; a key seen twice keeps its last value.
    var groupList: MutableList<RelatedTopicOtherGroupInfo>? = null
    var nextPageUrl: String? = null
    var tabId: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
            groupList = this@PribeNoInfoJsonAdapter.groupListAdapter.fromJson(reader)
            if (groupList == null) {
                // An explicit JSON null is rejected here rather than stored, because the model
                // fields are non-null.
                throw Util.unexpectedNull("groupList", "groupList", reader)
            }
        }
        1 -> {
            nextPageUrl = this@PribeNoInfoJsonAdapter.stringAdapter.fromJson(reader)
            if (nextPageUrl == null) {
                throw Util.unexpectedNull("nextPageUrl", "nextPageUrl", reader)
            }
        }
        2 -> {
            tabId = this@PribeNoInfoJsonAdapter.stringAdapter.fromJson(reader)
            if (tabId == null) {
                throw Util.unexpectedNull("tabId", "tabId", reader)
            }
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            // Skipping the whole value, nested or not, lets extra keys pass without failing the
            // read.
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent keys keep constructor defaults: for {"tabId":"t1"} the result has tabId "t1",
    // nextPageUrl "" and an empty groupList.
    return PribeNoInfo().apply {
        this.groupList = groupList ?: this.groupList
        this.nextPageUrl = nextPageUrl ?: this.nextPageUrl
        this.tabId = tabId ?: this.tabId
    }
  }

  override fun toJson(writer: JsonWriter, value_: PribeNoInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("groupList")
    groupListAdapter.toJson(writer, value_.groupList)
    writer.name("nextPageUrl")
    stringAdapter.toJson(writer, value_.nextPageUrl)
    writer.name("tabId")
    stringAdapter.toJson(writer, value_.tabId)
    writer.endObject()
  }

  /**
   * 42 is 21 for "GeneratedJsonAdapter(", 20 for "PribeNoInfo", and 1 for ")".
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("PribeNoInfo").append(')')
    }
}
