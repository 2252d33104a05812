/*
 * Hand-written Moshi adapter for ChannelInfo. fromJson starts from a default ChannelInfo and sets
 * each known key on it, skipping unknown keys and null values, so any missing or null key keeps
 * its default. timestamp and position are collected in locals and applied through copy at the end.
 * toJson writes all sixteen keys in the same order as options.
 */
package com.zenmenix.android.component_news.pager.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Reads and writes ChannelInfo (a channel of the channel lists); absent or null keys keep the
 * constructor defaults.
 */
class ChannelInfoJsonAdapter(@Suppress("UNUSED_PARAMETER") moshi: Moshi) : JsonAdapter<ChannelInfo>() {
    /**
     * The position of each name is its index in fromJson's when branches, so a key added here
     * needs a branch with the same index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "name", "default_select", "ui_type", "sub", "fixed", "icon", "ad_icon", "data_url",
        "select", "isShow", "orderId", "custom_time", "flag", "timestamp", "position"
    )

    override fun fromJson(reader: JsonReader): ChannelInfo {
        val d = ChannelInfo()
        // Starts from the defaults, so a key that never appears leaves that default in the copy.
        var timestamp = d.timestamp
        var position = d.position
        reader.beginObject()
        while (reader.hasNext()) {
            val index = reader.selectName(options)
            // selectName gives -1 for a name outside options; the name and its whole value, even a
            // nested object, are then skipped.
            if (index == -1) {
                reader.skipName()
                reader.skipValue()
                continue
            }
            // A JSON null for any known key is consumed and ignored, so that field keeps its
            // default instead of failing the read.
            if (reader.peek() == JsonReader.Token.NULL) {
                reader.nextNull<Any>()
                continue
            }
            when (index) {
                0 -> d.id = reader.nextString()
                1 -> d.name = reader.nextString()
                // nextInt also accepts a number written as a string, such as "3", but a value like
                // 1.5 or "abc" fails the whole read.
                2 -> d.default_select = reader.nextInt()
                3 -> d.ui_type = reader.nextInt()
                4 -> d.sub = reader.nextInt()
                5 -> d.fixed = reader.nextInt()
                6 -> d.icon = reader.nextString()
                7 -> d.ad_icon = reader.nextString()
                8 -> d.data_url = reader.nextString()
                9 -> d.select = reader.nextInt()
                10 -> d.isShow = reader.nextInt()
                11 -> d.orderId = reader.nextInt()
                // custom_time is read as a long, so millisecond-sized values fit.
                12 -> d.custom_time = reader.nextLong()
                13 -> d.flag = reader.nextInt()
                14 -> timestamp = reader.nextString()
                15 -> position = reader.nextInt()
            }
        }
        reader.endObject()
        // Named arguments replace only these two values and keep every field set above.
        return d.copy(timestamp = timestamp, position = position)
    }

    override fun toJson(writer: JsonWriter, value: ChannelInfo?) {
        // A null value can only be written by wrapping this adapter with nullSafe().
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id").value(value.id)
        writer.name("name").value(value.name)
        // JsonWriter.value takes a long for integers, so each Int is widened; the written number
        // stays the same.
        writer.name("default_select").value(value.default_select.toLong())
        writer.name("ui_type").value(value.ui_type.toLong())
        writer.name("sub").value(value.sub.toLong())
        writer.name("fixed").value(value.fixed.toLong())
        writer.name("icon").value(value.icon)
        writer.name("ad_icon").value(value.ad_icon)
        writer.name("data_url").value(value.data_url)
        writer.name("select").value(value.select.toLong())
        writer.name("isShow").value(value.isShow.toLong())
        writer.name("orderId").value(value.orderId.toLong())
        writer.name("custom_time").value(value.custom_time)
        writer.name("flag").value(value.flag.toLong())
        writer.name("timestamp").value(value.timestamp)
        writer.name("position").value(value.position.toLong())
        writer.endObject()
    }
}
