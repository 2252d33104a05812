/*
 * Moshi adapter that turns JSON into DataAiAsk and back, where all three fields are required
 * non-null strings. fromJson matches each key against a fixed options table, parses the value with
 * one shared String adapter into a nullable local, and builds the object only after the whole JSON
 * object is read. toJson writes the three fields in a fixed order.
 */
package com.zenmenix.android.component_news.list.base.item

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class DataAiAskJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DataAiAsk>() {
    /**
     * The order of names here sets the indices 0, 1 and 2 that fromJson's when branches rely on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "source_id", "aiQuestionItem1")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    override fun toString(): String = "GeneratedJsonAdapter(${"DataAiAsk"})"

    override fun fromJson(reader: JsonReader): DataAiAsk {
        var id: String? = null
        var source_id: String? = null
        var aiQuestionItem1: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any key not in options.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their values, so extra server fields do not
                    // break parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                // An explicit JSON null throws instead of being stored. If a key appears twice,
                // the later value overwrites the earlier one.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> source_id =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source_id", "source_id", reader)

                2 -> aiQuestionItem1 =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "aiQuestionItem1",
                        "aiQuestionItem1",
                        reader
                    )
            }
        }
        reader.endObject()
        // An absent key throws missingProperty. For example, {"id":"1","source_id":"2"} fails on
        // aiQuestionItem1.
        return DataAiAsk(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            source_id = source_id ?: throw Util.missingProperty("source_id", "source_id", reader),
            aiQuestionItem1 = aiQuestionItem1
                ?: throw Util.missingProperty("aiQuestionItem1", "aiQuestionItem1", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: DataAiAsk?) {
        // A null value is rejected here, so nullable values need the nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("source_id")
        stringAdapter.toJson(writer, value_.source_id)
        writer.name("aiQuestionItem1")
        stringAdapter.toJson(writer, value_.aiQuestionItem1)
        writer.endObject()
    }
}
