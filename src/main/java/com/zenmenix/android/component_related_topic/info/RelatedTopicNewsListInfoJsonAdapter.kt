/*
 * Reads and writes RelatedTopicNewsListInfo as a JSON object through Moshi. fromJson matches each
 * key against a fixed name table and decodes its value with a delegate adapter into a nullable
 * local. When the object ends, it copies only the keys that appeared onto a new instance, so
 * absent keys keep the class defaults. toJson writes all three fields in the same fixed order.
 */
package com.zenmenix.android.component_related_topic.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.unexpectedNull

class RelatedTopicNewsListInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RelatedTopicNewsListInfo>() {
  /**
   * The positions here are the indices that selectName returns, and the when branches in fromJson
   * depend on them, so reordering this list means changing both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("groupList", "nextPageUrl",
      "tabId")

  private val groupListAdapter: JsonAdapter<List<RelatedTopicGroupInfo>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RelatedTopicGroupInfo::class.java),
      emptySet(), "groupList")

    /**
     * Shared by both string fields, nextPageUrl and tabId, for reading and for writing.
     */
    private val nextPageUrlAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "nextPageUrl")



  override fun fromJson(reader: JsonReader): RelatedTopicNewsListInfo {
    reader.beginObject()
    var groupList:
      List<RelatedTopicGroupInfo>? = null
    var nextPageUrl: String? = null
    var tabId: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws instead of falling back to the default: {"groupList":null}
        // fails, while {} yields an empty list.
        0 -> groupList = groupListAdapter.fromJson(reader) ?: throw
            unexpectedNull("groupList", "groupList", reader)
        1 -> nextPageUrl = nextPageUrlAdapter.fromJson(reader) ?: throw
                unexpectedNull("nextPageUrl", "nextPageUrl", reader)
        2 -> tabId = nextPageUrlAdapter.fromJson(reader) ?: throw
                unexpectedNull("tabId", "tabId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RelatedTopicNewsListInfo().apply {
      this.groupList = groupList ?: this.groupList
      this.nextPageUrl = nextPageUrl ?: this.nextPageUrl
      this.tabId = tabId ?: this.tabId
    }
  }

  override fun toJson(writer: JsonWriter, value: RelatedTopicNewsListInfo?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("groupList")
    groupListAdapter.toJson(writer, value.groupList)
    writer.name("nextPageUrl")
    nextPageUrlAdapter.toJson(writer, value.nextPageUrl)
    writer.name("tabId")
    nextPageUrlAdapter.toJson(writer, value.tabId)
    writer.endObject()
  }

  /**
   * A capacity of 46 is 21 + 24 + 1 characters, the exact length of the built text.
   */
  override fun toString(): String = buildString(46) {
		append("GeneratedJsonAdapter(").append("RelatedTopicNewsListInfo").append(')')
	}
}
