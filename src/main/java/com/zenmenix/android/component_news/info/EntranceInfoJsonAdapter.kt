/*
 * Converts EntranceInfo to and from a JSON object with Moshi, using one string adapter for all
 * five properties. fromJson stores each value with a flag telling whether its key appeared. It
 * then builds a fresh EntranceInfo and copies only the flagged values, leaving absent ones at the
 * class defaults. toJson writes all five keys in a fixed order.
 */
package com.zenmenix.android.component_news.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class EntranceInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EntranceInfo>() {
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of("icon", "id", "nightIcon", "text",
        "url")
    @JvmField
    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "icon")

    override fun fromJson(reader: JsonReader): EntranceInfo {
        reader.beginObject()
        var icon: String? = null
        // The Set flags separate an absent key from a key holding JSON null, which stores null
        // with its flag set.
        var iconSet = false
        var id: String? = null
        var idSet = false
        var nightIcon: String? = null
        var nightIconSet = false
        var text: String? = null
        var textSet = false
        var url: String? = null
        var urlSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // There is no null check: a JSON null is accepted because the properties are
                    // nullable.
                    icon = stringAdapter.fromJson(reader)
                    iconSet = true
                }
                1 -> {
                    id = stringAdapter.fromJson(reader)
                    idSet = true
                }
                2 -> {
                    nightIcon = stringAdapter.fromJson(reader)
                    nightIconSet = true
                }
                3 -> {
                    text = stringAdapter.fromJson(reader)
                    textSet = true
                }
                4 -> {
                    url = stringAdapter.fromJson(reader)
                    urlSet = true
                }
                -1 -> {
                    // Unknown keys are skipped with their values; a repeated known key keeps its
                    // last value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Fields missing from the JSON keep the instance's own values
        return EntranceInfo().apply {
            // Example: {"id":"a","url":null} sets id to a and url to null, while icon, nightIcon
            // and text keep the null they started with.
            this.icon = if (iconSet) icon else this.icon
            this.id = if (idSet) id else this.id
            this.nightIcon = if (nightIconSet) nightIcon else this.nightIcon
            this.text = if (textSet) text else this.text
            this.url = if (urlSet) url else this.url
        }
    }

    /**
     * A null value is rejected; null properties are passed to stringAdapter as they are.
     */
    override fun toJson(writer: JsonWriter, value: EntranceInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable" +
                    " values.")
        }
        writer.beginObject()
        writer.name("icon")
        stringAdapter.toJson(writer, value.icon)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("nightIcon")
        stringAdapter.toJson(writer, value.nightIcon)
        writer.name("text")
        stringAdapter.toJson(writer, value.text)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.endObject()
    }

    override fun toString(): String {
        return (StringBuilder(34).append("GeneratedJsonAdapter(").append("EntranceInfo")
            .append(')')).toString()
    }
}
