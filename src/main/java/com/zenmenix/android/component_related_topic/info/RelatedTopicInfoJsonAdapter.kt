/*
 * Reads and writes RelatedTopicInfo as a JSON object with the keys followed, info, name, pics and
 * tabs. fromJson walks the object once and dispatches each key, by its index in the options table,
 * to a Boolean, String or tab-list adapter, holding results in nullable locals. It then builds a
 * RelatedTopicInfo and overwrites only the fields whose keys appeared. toJson always writes all
 * five keys in table order, and every adapter is resolved from the given Moshi once, at
 * construction.
 */
package com.zenmenix.android.component_related_topic.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

class RelatedTopicInfoJsonAdapter(moshi: Moshi) : JsonAdapter<RelatedTopicInfo>() {
   
  /**
   * Index order here drives the when branches below: 0 followed, 1 info, 2 name, 3 pics, 4 tabs.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("followed", "info", "name",
      "pics", "tabs")

  /**
   * Requests the primitive boolean adapter, so followed must be a JSON true or false.
   */
  private val followedAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "followed")

  /**
   * Shared by info, name and pics.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "info")

  /**
   * Decodes tabs as a read-only List; fromJson copies it into a mutable list before storing it.
   */
  private val tabsAdapter: JsonAdapter<List<RelatedTopicTabInfo>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RelatedTopicTabInfo::class.java),
      emptySet(), "tabs")

  override fun fromJson(reader: JsonReader): RelatedTopicInfo? {
    reader.beginObject()
    var followed: Boolean? = null
    var info: String? = null
    var name: String? = null
    var pics: String? = null
    var tabs: List<RelatedTopicTabInfo>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            followed = followedAdapter.fromJson(reader)
            // A JSON null for any key fails the whole read with an exception naming the field and
            // reader path.
            if (followed == null) {
                throw Util.unexpectedNull("followed", "followed", reader)
            }
        }
        1 -> {
            info = stringAdapter.fromJson(reader)
            if (info == null) {
                throw Util.unexpectedNull("info", "info", reader)
            }
        }
        2 -> {
            name = stringAdapter.fromJson(reader)
            if (name == null) {
                throw Util.unexpectedNull("name", "name", reader)
            }
        }
        3 -> {
            pics = stringAdapter.fromJson(reader)
            if (pics == null) {
                throw Util.unexpectedNull("pics", "pics", reader)
            }
        }
        4 -> {
            tabs = tabsAdapter.fromJson(reader)
            if (tabs == null) {
                throw Util.unexpectedNull("tabs", "tabs", reader)
            }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are dropped together with their value.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RelatedTopicInfo().apply {
        this.followed = followed ?: this.followed
        this.info = info ?: this.info
        this.name = name ?: this.name
        this.pics = pics ?: this.pics
        // toMutableList always makes a fresh list, so "tabs":[] stores a new empty mutable list,
        // while a missing tabs key leaves whatever the RelatedTopicInfo constructor set.
        this.tabs = tabs?.toMutableList() ?: this.tabs
    }
  }

  override fun toJson(writer: JsonWriter, value_: RelatedTopicInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("followed")
    followedAdapter.toJson(writer, value_.followed)
    writer.name("info")
    stringAdapter.toJson(writer, value_.info)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("pics")
    stringAdapter.toJson(writer, value_.pics)
    writer.name("tabs")
    tabsAdapter.toJson(writer, value_.tabs)
    writer.endObject()
  }

  /**
   * Capacity 38 is 21 for "GeneratedJsonAdapter(", 16 for "RelatedTopicInfo" and 1 for ")".
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("RelatedTopicInfo").append(')')
    }
}
