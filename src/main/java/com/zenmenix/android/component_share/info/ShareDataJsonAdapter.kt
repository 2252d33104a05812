/*
 * Converts ShareData to and from a JSON object with five string keys. Both directions share one
 * options table, whose index order drives the when in fromJson, and one String adapter taken from
 * the Moshi instance. fromJson collects values into local nullable holders and then copies them
 * onto a freshly constructed ShareData, so keys missing from the input keep that object's initial
 * values. toJson writes all five keys in a fixed order that matches the options list.
 */
package com.zenmenix.android.component_share.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ShareDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ShareData>() {
    /**
     * selectName returns a key's position in this list, 0 for picUrl through 4 for url, or -1 for
     * any other name. The when branches in fromJson rely on this order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("picUrl", "tempFileName", "text", "title", "url")

    /**
     * A single non-null String adapter is reused for every key, both when reading and when
     * writing.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "picUrl"
    )

    override fun fromJson(reader: JsonReader): ShareData {
        reader.beginObject()
        var picUrl: String? = null
        var tempFileName: String? = null
        var text: String? = null
        var title: String? = null
        var url: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws through Util.unexpectedNull instead of keeping the
                // default. For example, {"picUrl":null} fails, while leaving picUrl out entirely
                // does not.
                0 -> picUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "picUrl", "picUrl", reader
                )

                1 -> tempFileName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "tempFileName", "tempFileName", reader
                )

                2 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "text", "text", reader
                )

                3 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "title", "title", reader
                )

                4 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "url", "url", reader
                )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value has to be consumed as well as the name, or the next selectName
                    // would land on an unread value instead of a name.
                    reader.skipValue()
                }
            }
        }
        // endObject is reached only after hasNext reports no more names, so every key has been
        // either assigned or skipped by this point.
        reader.endObject()
        // Properties that were absent keep the values the class initialises them with
        val result = ShareData()
        // Example: for input {"title":"Hi"} only title is non-null, so these assignments write
        // ShareData()'s own current values back for the other four properties.
        result.picUrl = picUrl ?: result.picUrl
        result.tempFileName = tempFileName ?: result.tempFileName
        result.text = text ?: result.text
        result.title = title ?: result.title
        result.url = url ?: result.url
        return result
    }

    /**
     * Null values are rejected here, so callers that need to write null must wrap this adapter
     * with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: ShareData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("picUrl")
        stringAdapter.toJson(writer, value_.picUrl)
        writer.name("tempFileName")
        stringAdapter.toJson(writer, value_.tempFileName)
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("ShareData").append(')')
    }
}
