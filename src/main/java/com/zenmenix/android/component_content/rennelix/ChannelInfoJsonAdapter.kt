/*
 * Reads a channel object one key at a time. selectName matches the four known keys by their
 * position in options, and unknown keys and null values are skipped. The remaining values fill
 * local defaults, which then build ChannelInfo. toJson writes the same four keys in a fixed order
 * and rejects a null value.
 */
package com.zenmenix.android.component_content.rennelix

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Reads and writes the web channel's ChannelInfo (the channel JSON the news tab hands on); absent or null keys keep
 * the constructor defaults.
 */
class ChannelInfoJsonAdapter(@Suppress("UNUSED_PARAMETER") moshi: Moshi) : JsonAdapter<ChannelInfo>() {
    /**
     * The indices 0 to 3 in the when below follow this order, so reordering the keys here needs
     * the same change there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "ui_type", "data_url")

    override fun fromJson(reader: JsonReader): ChannelInfo {
        var id = ""
        var name = ""
        var uiType = 0
        var dataUrl = ""
        reader.beginObject()
        while (reader.hasNext()) {
            val index = reader.selectName(options)
            // A null value is skipped, so that field keeps its default.
            if (index == -1 || reader.peek() == JsonReader.Token.NULL) {
                // Only an unknown name still needs skipping, because selectName has already
                // consumed a matched name.
                if (index == -1) reader.skipName()
                reader.skipValue()
                continue
            }
            when (index) {
                0 -> id = reader.nextString()
                1 -> name = reader.nextString()
                // nextInt throws on a ui_type that is fractional, such as 1.5, or outside the int
                // range.
                2 -> uiType = reader.nextInt()
                3 -> dataUrl = reader.nextString()
            }
        }
        reader.endObject()
        return ChannelInfo(id = id, name = name, ui_type = uiType, data_url = dataUrl)
    }

    override fun toJson(writer: JsonWriter, value: ChannelInfo?) {
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id").value(value.id)
        writer.name("name").value(value.name)
        writer.name("ui_type").value(value.ui_type)
        writer.name("data_url").value(value.data_url)
        writer.endObject()
    }
}
