/*
 * Converts JSON objects to MiniInfo and back with Moshi. fromJson matches each name against a
 * fixed options table and sends its value to the int adapter or the shared nullable-string
 * adapter. It records which string keys appeared, then builds a new MiniInfo and overwrites only
 * the fields whose keys were present. toJson writes all four keys in a fixed order and throws on a
 * null MiniInfo.
 */
package com.zenmenix.android.component_news.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * A [JsonAdapter] for [MiniInfo].
 */
class MiniInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MiniInfo>() {
    /**
     * The position of each name here is the index selectName returns, so the when branches below
     * depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("article_type", "target_id",
        "title", "url")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
        emptySet(), "article_type")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "target_id")

    override fun fromJson(reader: JsonReader): MiniInfo {
        var article_type: Int? = null
        var target_id: String? = null
        var title: String? = null
        var url: String? = null
        // These flags tell an absent key from a key present with JSON null; an explicit null still
        // overwrites the field.
        var target_idSet: Int = 0
        var titleSet: Int = 0
        var urlSet: Int = 0

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // article_type is a primitive Int, so a JSON null throws here instead of being
                    // stored.
                    article_type = this.intAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("article_type",
                        "article_type", reader)
                }
                1 -> {
                    target_id = stringAdapter.fromJson(reader)
                    target_idSet = 1
                }
                2 -> {
                    title = stringAdapter.fromJson(reader)
                    titleSet = 1
                }
                3 -> {
                    url = stringAdapter.fromJson(reader)
                    urlSet = 1
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys keep the class defaults: for example, {"title":"x"} gives article_type 0,
        // title "x", and null target_id and url.
        val result = MiniInfo().apply {
            this.article_type = article_type ?: this.article_type
            this.target_id = if (target_idSet == 0) this.target_id else target_id
            this.title = if (titleSet == 0) this.title else title
            this.url = if (urlSet == 0) this.url else url
        }

        return result
    }

    override fun toJson(writer: JsonWriter, value_: MiniInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("article_type")
        intAdapter.toJson(writer, value_.article_type)

        writer.name("target_id")
        stringAdapter.toJson(writer, value_.target_id)

        writer.name("title")
        stringAdapter.toJson(writer, value_.title)

        writer.name("url")
        stringAdapter.toJson(writer, value_.url)


        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(30)
            .append("GeneratedJsonAdapter(").append("MiniInfo").append(')')
            .toString()
    }
}
