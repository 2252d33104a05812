/*
 * Converts CustomChannelInfo to and from JSON. platformType is read directly, and
 * enableChannelList goes to a list adapter that is built once per adapter instance and reused in
 * both directions. Keys that are missing or null leave the defaults of platform 1 and an empty
 * list.
 */
package com.zenmenix.android.component_custom_channel.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Reads and writes CustomChannelInfo; absent or null keys keep the defaults.
 */
class CustomChannelInfoJsonAdapter(moshi: Moshi) : JsonAdapter<CustomChannelInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("platformType", "enableChannelList")
    /**
     * Built in the constructor, so the Moshi passed in must already be able to read and write
     * ChannelIdListInfo.
     */
    private val listAdapter: JsonAdapter<List<ChannelIdListInfo>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ChannelIdListInfo::class.java))

    override fun fromJson(reader: JsonReader): CustomChannelInfo {
        val info = CustomChannelInfo()
        reader.beginObject()
        while (reader.hasNext()) {
            val index = reader.selectName(options)
            if (index == -1) {
                reader.skipName()
                reader.skipValue()
            } else if (reader.peek() == JsonReader.Token.NULL) {
                reader.nextNull<Any>()
            } else when (index) {
                0 -> info.platformType = reader.nextInt()
                // The fallback only satisfies the non-null field type, because the branch above
                // already consumed any JSON null: {"platformType":2} alone yields platform 2 with
                // no channels.
                1 -> info.enableChannelList = listAdapter.fromJson(reader) ?: emptyList()
            }
        }
        reader.endObject()
        return info
    }

    override fun toJson(writer: JsonWriter, value: CustomChannelInfo?) {
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("platformType").value(value.platformType.toLong())
        writer.name("enableChannelList")
        listAdapter.toJson(writer, value.enableChannelList)
        writer.endObject()
    }
}
