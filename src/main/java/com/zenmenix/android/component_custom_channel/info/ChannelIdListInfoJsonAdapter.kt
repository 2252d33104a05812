/*
 * Converts ChannelIdListInfo to and from a JSON object with the keys channelId and position.
 * Reading starts from a default instance and overwrites only the fields whose key carries a
 * non-null value.
 */
package com.zenmenix.android.component_custom_channel.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Reads and writes ChannelIdListInfo; absent or null keys keep the defaults.
 */
class ChannelIdListInfoJsonAdapter(@Suppress("UNUSED_PARAMETER") moshi: Moshi) : JsonAdapter<ChannelIdListInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("channelId", "position")

    override fun fromJson(reader: JsonReader): ChannelIdListInfo {
        val info = ChannelIdListInfo()
        reader.beginObject()
        while (reader.hasNext()) {
            // Index into options (0 channelId, 1 position), or -1 for any other key, whose name
            // and value are then skipped.
            val index = reader.selectName(options)
            if (index == -1) {
                reader.skipName()
                reader.skipValue()
            } else if (reader.peek() == JsonReader.Token.NULL) {
                // A null is consumed and the field keeps its default:
                // {"channelId":"a7","position":null} reads as channelId a7, position 0.
                reader.nextNull<Any>()
            } else when (index) {
                0 -> info.channelId = reader.nextString()
                1 -> info.position = reader.nextInt()
            }
        }
        reader.endObject()
        return info
    }

    override fun toJson(writer: JsonWriter, value: ChannelIdListInfo?) {
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("channelId").value(value.channelId)
        writer.name("position").value(value.position.toLong())
        writer.endObject()
    }
}
