/*
 * Reads and writes DataColumnInfo as a JSON object with title and linkUrl keys. fromJson builds
 * the object with its no-argument constructor and then assigns the parsed values; unknown keys are
 * skipped.
 */
package com.zenmenix.android.component_news.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DataColumnInfoJsonAdapter(moshi: Moshi) : JsonAdapter<DataColumnInfo>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "title",
        "linkUrl"
    )

    /**
     * One non-null string adapter serves both keys.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "title"
    )

    override fun fromJson(reader: JsonReader): DataColumnInfo {
        var title: String? = null
        var linkUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for either key throws instead of keeping the default.
                0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "title", "title", reader
                )
                1 -> linkUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "linkUrl", "linkUrl", reader
                )
                -1 -> {
                    // Unknown name, skip.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key leaves the property's "" initializer in place. For example, {"title":"A"}
        // gives an empty linkUrl, so click() does nothing for that item.
        return DataColumnInfo().apply {
            this.title = title ?: this.title
            this.linkUrl = linkUrl ?: this.linkUrl
        }
    }

    /**
     * Both keys are always written, in the order title, linkUrl.
     */
    override fun toJson(writer: JsonWriter, value_: DataColumnInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("linkUrl")
        stringAdapter.toJson(writer, value_.linkUrl)
        writer.endObject()
    }

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("DataColumnInfo").append(')')
    }

}
