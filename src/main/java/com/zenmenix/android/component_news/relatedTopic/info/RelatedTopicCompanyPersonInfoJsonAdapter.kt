/*
 * Converts RelatedTopicCompanyPersonInfo to and from a JSON object with seven string keys, all
 * handled through one shared String adapter. fromJson matches each key against the options table,
 * gathers values in nullable locals, skips unknown keys, and only then builds the object, so keys
 * missing from the input keep the class's empty-string defaults. toJson writes every field, in the
 * same order as the options list. The index each case in fromJson handles must match the position
 * of its name in options.
 */
package com.zenmenix.android.component_news.relatedTopic.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RelatedTopicCompanyPersonInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RelatedTopicCompanyPersonInfo>() {

    /**
     * The JSON names that this adapter reads and writes.
     */
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of(
        "induSmaPar",
        "info",
        "name",
        "operCond",
        "pics",
        "type",
        "web_url"
    )
    /**
     * One String adapter serves all seven fields, because each is a plain String with no qualifier
     * annotations, which is what the empty set asks for.
     */
    @JvmField
    val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "induSmaPar"
    )

    /**
     * A null local means the key was not seen, while an explicit JSON null throws through
     * Util.unexpectedNull, because none of the properties accept null.
     */
    override fun fromJson(reader: JsonReader): RelatedTopicCompanyPersonInfo {
        var induSmaPar: String? = null
        var info: String? = null
        var name: String? = null
        var operCond: String? = null
        var pics: String? = null
        var type: String? = null
        var web_url: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 if the key is not there, so the
            // cases follow the alphabetical options order rather than the order of the class's
            // properties.
            when (reader.selectName(options)) {
                0 -> induSmaPar =
                    stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("induSmaPar", "induSmaPar", reader)
                1 -> info = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("info", "info", reader)
                2 -> name = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "name", reader)
                3 -> operCond = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("operCond", "operCond", reader)
                4 -> pics = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("pics", "pics", reader)
                5 -> type = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("type", "type", reader)
                6 -> web_url =
                    stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("web_url", "web_url", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be consumed before the next hasNext call;
                    // otherwise the reader would be left in the middle of an entry.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Example: {"name":"A","x":1} gives name "A" while the other six fields stay "", and if a
        // key appears twice, the last value wins.
        return RelatedTopicCompanyPersonInfo().apply {
            this.induSmaPar = induSmaPar ?: this.induSmaPar
            this.info = info ?: this.info
            this.name = name ?: this.name
            this.operCond = operCond ?: this.operCond
            this.pics = pics ?: this.pics
            this.type = type ?: this.type
            this.web_url = web_url ?: this.web_url
        }
    }

    /**
     * Every field is written, empty strings included, so toJson followed by fromJson restores the
     * same values.
     */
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

    override fun toString(): String {
        // The 51 is only an initial capacity, and the builder grows if the text is longer.
        val sb = StringBuilder(51)
        sb.append("GeneratedJsonAdapter").append('(').append("RelatedTopicCompanyPersonInfo")
            .append(')')
        return sb.toString()
    }
}
