/*
 * Converts RelatedTopicItemInfo to and from a flat JSON object of sixteen keys. fromJson reads the
 * keys in any order, maps each to its index in the options table, and decodes the value through
 * either the shared String adapter or the list adapter. Each value waits in a nullable local. When
 * the object ends it creates a RelatedTopicItemInfo and copies over only the values that were
 * read, leaving constructor defaults elsewhere. toJson does the reverse and always writes all
 * sixteen keys in the table's alphabetical order.
 */
package com.zenmenix.android.component_related_topic.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

class RelatedTopicItemInfoJsonAdapter(moshi: Moshi) : JsonAdapter<RelatedTopicItemInfo>() {
  /**
   * Sorted list of the sixteen JSON keys; selectName returns the position of a match, so adding or
   * reordering a key here means renumbering every branch in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("category_id",
      "category_name", "dataCode", "induSmaPar", "info", "name", "namePrefix",
      "operCond", "orgDele", "orgEstDate", "otherList", "pics", "regCapDesc",
      "showName", "ui_type", "web_url")
  /**
   * The "category_id" argument labels the lookup, yet this one adapter decodes and encodes all
   * fifteen string fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "category_id")
  /**
   * Decodes otherList as a list of RelatedTopicCompanyPersonInfo, handing each element to the
   * adapter Moshi has for that type.
   */
  private val otherListAdapter: JsonAdapter<MutableList<RelatedTopicCompanyPersonInfo>> =
        moshi.adapter(Types.newParameterizedType(
            MutableList::class.java,
            RelatedTopicCompanyPersonInfo::class.java
        ), emptySet(), "otherList")

  override fun fromJson(reader: JsonReader): RelatedTopicItemInfo? {
    reader.beginObject()
    // Each local stays null until its key is read, which lets the final step tell a missing key
    // from a present one.
    var category_id: String? = null
    var category_name: String? = null
    var dataCode: String? = null
    var induSmaPar: String? = null
    var info: String? = null
    var name: String? = null
    var namePrefix: String? = null
    var operCond: String? = null
    var orgDele: String? = null
    var orgEstDate: String? = null
    var otherList: MutableList<RelatedTopicCompanyPersonInfo>? = null
    var pics: String? = null
    var regCapDesc: String? = null
    var showName: String? = null
    var ui_type: String? = null
    var web_url: String? = null
    // Loops until the object has no more keys; a duplicate key overwrites the earlier value, so
    // the last one wins.
    while (reader.hasNext()) {
      // Keys are matched by exact name, so "categoryId" instead of "category_id" counts as unknown
      // and is skipped.
      when (reader.selectName(this.options)) {
        0 -> {
            category_id = this@RelatedTopicItemInfoJsonAdapter.stringAdapter.fromJson(reader)
            // A JSON null is not treated as missing: {"category_id":null} throws a
            // JsonDataException naming category_id and the reader path, and every branch below
            // does the same.
            if (category_id == null) {
                throw Util.unexpectedNull("category_id", "category_id", reader)
            }
        }
        1 -> {
            category_name = this@RelatedTopicItemInfoJsonAdapter.stringAdapter.fromJson(reader)
            if (category_name == null) {
                throw Util.unexpectedNull("category_name", "category_name", reader)
            }
        }
        2 -> {
            dataCode = this@RelatedTopicItemInfoJsonAdapter.stringAdapter.fromJson(reader)
            if (dataCode == null) {
                throw Util.unexpectedNull("dataCode", "dataCode", reader)
            }
        }
        3 -> {
            induSmaPar = this@RelatedTopicItemInfoJsonAdapter.stringAdapter.fromJson(reader)
            if (induSmaPar == null) {
                throw Util.unexpectedNull("induSmaPar", "induSmaPar", reader)
            }
        }
        4 -> {
            info = this@RelatedTopicItemInfoJsonAdapter.stringAdapter.fromJson(reader)
            if (info == null) {
                throw Util.unexpectedNull("info", "info", reader)
            }
        }
        5 -> {
            name = this@RelatedTopicItemInfoJsonAdapter.stringAdapter.fromJson(reader)
            if (name == null) {
                throw Util.unexpectedNull("name", "name", reader)
            }
        }
        6 -> {
            namePrefix = this@RelatedTopicItemInfoJsonAdapter.stringAdapter.fromJson(reader)
            if (namePrefix == null) {
                throw Util.unexpectedNull("namePrefix", "namePrefix", reader)
            }
        }
        7 -> {
            operCond = this@RelatedTopicItemInfoJsonAdapter.stringAdapter.fromJson(reader)
            if (operCond == null) {
                throw Util.unexpectedNull("operCond", "operCond", reader)
            }
        }
        8 -> {
            orgDele = this@RelatedTopicItemInfoJsonAdapter.stringAdapter.fromJson(reader)
            if (orgDele == null) {
                throw Util.unexpectedNull("orgDele", "orgDele", reader)
            }
        }
        9 -> {
            orgEstDate = this@RelatedTopicItemInfoJsonAdapter.stringAdapter.fromJson(reader)
            if (orgEstDate == null) {
                throw Util.unexpectedNull("orgEstDate", "orgEstDate", reader)
            }
        }
        10 -> {
            // An empty array yields an empty list and passes this check; a JSON null fails it.
            otherList = this@RelatedTopicItemInfoJsonAdapter.otherListAdapter.fromJson(reader)
            if (otherList == null) {
                throw Util.unexpectedNull("otherList", "otherList", reader)
            }
        }
        11 -> {
            pics = this@RelatedTopicItemInfoJsonAdapter.stringAdapter.fromJson(reader)
            if (pics == null) {
                throw Util.unexpectedNull("pics", "pics", reader)
            }
        }
        12 -> {
            regCapDesc = this@RelatedTopicItemInfoJsonAdapter.stringAdapter.fromJson(reader)
            if (regCapDesc == null) {
                throw Util.unexpectedNull("regCapDesc", "regCapDesc", reader)
            }
        }
        13 -> {
            showName = this@RelatedTopicItemInfoJsonAdapter.stringAdapter.fromJson(reader)
            if (showName == null) {
                throw Util.unexpectedNull("showName", "showName", reader)
            }
        }
        14 -> {
            ui_type = this@RelatedTopicItemInfoJsonAdapter.stringAdapter.fromJson(reader)
            if (ui_type == null) {
                throw Util.unexpectedNull("ui_type", "ui_type", reader)
            }
        }
        15 -> {
            web_url = this@RelatedTopicItemInfoJsonAdapter.stringAdapter.fromJson(reader)
            if (web_url == null) {
                throw Util.unexpectedNull("web_url", "web_url", reader)
            }
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            // Skipping both name and value leaves the reader at the next key, whatever shape the
            // value had.
            reader.skipValue()
        }
      }
    }
    // Consumes the closing brace so the caller's reader continues after this object.
    reader.endObject()
    // Fields whose key was absent keep their constructor default: {"name":"A","otherList":[]}
    // gives name "A", an empty otherList and "" for the other fourteen strings.
    return RelatedTopicItemInfo().apply {
        this.category_id = category_id ?: this.category_id
        this.category_name = category_name ?: this.category_name
        this.dataCode = dataCode ?: this.dataCode
        this.induSmaPar = induSmaPar ?: this.induSmaPar
        this.info = info ?: this.info
        this.name = name ?: this.name
        this.namePrefix = namePrefix ?: this.namePrefix
        this.operCond = operCond ?: this.operCond
        this.orgDele = orgDele ?: this.orgDele
        this.orgEstDate = orgEstDate ?: this.orgEstDate
        // The decoded list is stored as returned, not copied.
        this.otherList = otherList ?: this.otherList
        this.pics = pics ?: this.pics
        this.regCapDesc = regCapDesc ?: this.regCapDesc
        this.showName = showName ?: this.showName
        this.ui_type = ui_type ?: this.ui_type
        this.web_url = web_url ?: this.web_url
    }
  }

  override fun toJson(writer: JsonWriter, value_: RelatedTopicItemInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every field is written, empty strings included, so the output always carries all sixteen
    // keys in options order and reading it back restores the same string values.
    writer.beginObject()
    writer.name("category_id")
    stringAdapter.toJson(writer, value_.category_id)
    writer.name("category_name")
    stringAdapter.toJson(writer, value_.category_name)
    writer.name("dataCode")
    stringAdapter.toJson(writer, value_.dataCode)
    writer.name("induSmaPar")
    stringAdapter.toJson(writer, value_.induSmaPar)
    writer.name("info")
    stringAdapter.toJson(writer, value_.info)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("namePrefix")
    stringAdapter.toJson(writer, value_.namePrefix)
    writer.name("operCond")
    stringAdapter.toJson(writer, value_.operCond)
    writer.name("orgDele")
    stringAdapter.toJson(writer, value_.orgDele)
    writer.name("orgEstDate")
    stringAdapter.toJson(writer, value_.orgEstDate)
    writer.name("otherList")
    // Each person entry goes through the element adapter inside otherListAdapter.
    otherListAdapter.toJson(writer, value_.otherList)
    writer.name("pics")
    stringAdapter.toJson(writer, value_.pics)
    writer.name("regCapDesc")
    stringAdapter.toJson(writer, value_.regCapDesc)
    writer.name("showName")
    stringAdapter.toJson(writer, value_.showName)
    writer.name("ui_type")
    stringAdapter.toJson(writer, value_.ui_type)
    writer.name("web_url")
    stringAdapter.toJson(writer, value_.web_url)
    writer.endObject()
  }

  /**
   * Capacity 42 matches the 21 + 20 + 1 characters appended, so the builder never has to grow.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("RelatedTopicItemInfo").append(')')
    }
}
