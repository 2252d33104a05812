/*
 * Reads and writes ChannelArticleAdListInfo as a JSON object whose six keys match its properties.
 * fromJson keeps each value it reads along with a per-field flag. It then builds the object with
 * the no-argument constructor and assigns only the flagged fields, so absent keys keep the
 * constructor's values. Unlike the other adapters alongside it, a JSON null is accepted and stored
 * as null rather than throwing. Five fields share one ArrayList adapter, and list513_rate uses a
 * ChannelArticleAdInfo2 adapter.
 */
package com.zenmenix.android.component_main.service

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * ChannelArticleAdListInfo
 */
class ChannelArticleAdListInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ChannelArticleAdListInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "list513",
        "list513_rate",
        "list520_audio",
        "list520_channel",
        "list520_video",
        "list_audio"
    )

    /**
     * Built for the parameterized type ArrayList<ChannelArticleAdInfo>, so Moshi's adapter for
     * ChannelArticleAdInfo reads each element; all five list keys share it.
     */
    private val listAdapter: JsonAdapter<ArrayList<ChannelArticleAdInfo>> = moshi.adapter(
        Types.newParameterizedType(ArrayList::class.java, ChannelArticleAdInfo::class.java),
        emptySet(),
        "list513"
    )

    private val info2Adapter: JsonAdapter<ChannelArticleAdInfo2> = moshi.adapter(
        ChannelArticleAdInfo2::class.java,
        emptySet(),
        "list513_rate"
    )

    override fun fromJson(reader: JsonReader): ChannelArticleAdListInfo {
        reader.beginObject()

        var list513: ArrayList<ChannelArticleAdInfo>? = null
        var list513_rate: ChannelArticleAdInfo2? = null
        var list520_audio: ArrayList<ChannelArticleAdInfo> ? = null
        var list520_channel: ArrayList<ChannelArticleAdInfo> ? = null
        var list520_video: ArrayList<ChannelArticleAdInfo> ? = null
        var list_audio: ArrayList<ChannelArticleAdInfo> ? = null

        // A flag marks presence instead of a null check, because a key given as JSON null must
        // still overwrite the field.
        var _set0 = false
        var _set1 = false
        var _set2 = false
        var _set3 = false
        var _set4 = false
        var _set5 = false
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    list513 = listAdapter.fromJson(reader)
                    _set0 = true
                }
                1 -> {
                    list513_rate = info2Adapter.fromJson(reader)
                    _set1 = true
                }
                2 -> {
                    list520_audio = listAdapter.fromJson(reader)
                    _set2 = true
                }
                3 -> {
                    list520_channel = listAdapter.fromJson(reader)
                    _set3 = true
                }
                4 -> {
                    list520_video = listAdapter.fromJson(reader)
                    _set4 = true
                }
                5 -> {
                    list_audio = listAdapter.fromJson(reader)
                    _set5 = true
                }
                -1 -> {
                    // Unknown name, skip.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // When a flag is false, the property is assigned to itself, which keeps the constructor's
        // initial value; with the class as declared, that value is null.
        val result = ChannelArticleAdListInfo()
        result.list513 = if (_set0) list513 else result.list513
        result.list513_rate = if (_set1) list513_rate else result.list513_rate
        result.list520_audio = if (_set2) list520_audio else result.list520_audio
        result.list520_channel = if (_set3) list520_channel else result.list520_channel
        result.list520_video = if (_set4) list520_video else result.list520_video
        result.list_audio = if (_set5) list_audio else result.list_audio

        return result
    }

    override fun toJson(writer: JsonWriter, value: ChannelArticleAdListInfo?) {
        // Fields are written in options order; a null value throws, so wrap the adapter with
        // nullSafe() to allow it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("list513")
        listAdapter.toJson(writer, value.list513)

        writer.name("list513_rate")
        info2Adapter.toJson(writer, value.list513_rate)

        writer.name("list520_audio")
        listAdapter.toJson(writer, value.list520_audio)

        writer.name("list520_channel")
        listAdapter.toJson(writer, value.list520_channel)

        writer.name("list520_video")
        listAdapter.toJson(writer, value.list520_video)

        writer.name("list_audio")
        listAdapter.toJson(writer, value.list_audio)

        writer.endObject()
    }

    /**
     * 46 = 21 + 24 + 1, the exact length of the built string.
     */
    override fun toString(): String {
        return buildString(46) {
            append("GeneratedJsonAdapter(").append("ChannelArticleAdListInfo").append(')')
        }
    }
}
