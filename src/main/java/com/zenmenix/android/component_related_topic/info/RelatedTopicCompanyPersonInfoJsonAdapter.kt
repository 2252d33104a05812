/*
 * Converts RelatedTopicCompanyPersonInfo to and from JSON with Moshi, using one shared String
 * adapter for all seven properties. fromJson collects each recognised key into a nullable local
 * and skips unknown keys. It then builds the object with its no-argument constructor and
 * overwrites only the properties whose keys appeared. toJson writes every property in the same
 * alphabetical key order as the options list.
 */
package com.zenmenix.android.component_related_topic.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RelatedTopicCompanyPersonInfoJsonAdapter(moshi: Moshi) : JsonAdapter<RelatedTopicCompanyPersonInfo>() {
    /**
     * Keys are sorted, so selection 0 is induSmaPar and selection 6 is web_url, matching the when
     * branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("induSmaPar", "info", "name", "operCond", "pics", "type", "web_url")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "induSmaPar")

    override fun toString() = "GeneratedJsonAdapter(RelatedTopicCompanyPersonInfo)"
    override fun fromJson(reader: JsonReader): RelatedTopicCompanyPersonInfo {
        reader.beginObject()
        var induSmaPar: String? = null
        var info: String? = null
        var name: String? = null
        var operCond: String? = null
        var pics: String? = null
        var type: String? = null
        var webUrl: String? = null
        while (reader.hasNext()) {
            val selection = reader.selectName(this.options)
            when (selection) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null is an error for every key. An absent key is not an error and
                    // leaves the property at its empty-string default.
                    induSmaPar = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("induSmaPar", "induSmaPar", reader)
                }
                1 -> {
                    info = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("info", "info", reader)
                }
                2 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                }
                3 -> {
                    operCond = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("operCond", "operCond", reader)
                }
                4 -> {
                    pics = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pics", "pics", reader)
                }
                5 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                }
                6 -> {
                    // The JSON key is web_url while the local is webUrl. The options entry, this
                    // error message and the write in toJson all use web_url.
                    webUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("web_url", "web_url", reader)
                }
            }
        }
        reader.endObject()

        // Each assignment keeps the constructor default while the local is still null. For
        // example, {"name":"A","x":1} yields name A, skips the unknown x and leaves the other six
        // properties empty.
        return RelatedTopicCompanyPersonInfo().also {
            it.induSmaPar = induSmaPar.takeIf { it != null } ?: it.induSmaPar
            it.info = info.takeIf { it != null } ?: it.info
            it.name = name.takeIf { it != null } ?: it.name
            it.operCond = operCond.takeIf { it != null } ?: it.operCond
            it.pics = pics.takeIf { it != null } ?: it.pics
            it.type = type.takeIf { it != null } ?: it.type
            it.web_url = webUrl.takeIf { it != null } ?: it.web_url
        }
    }

    override fun toJson(writer: JsonWriter, value: RelatedTopicCompanyPersonInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("induSmaPar")
        stringAdapter.toJson(writer, value.induSmaPar)
        writer.name("info")
        stringAdapter.toJson(writer, value.info)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("operCond")
        stringAdapter.toJson(writer, value.operCond)
        writer.name("pics")
        stringAdapter.toJson(writer, value.pics)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("web_url")
        stringAdapter.toJson(writer, value.web_url)
        writer.endObject()
    }
}
