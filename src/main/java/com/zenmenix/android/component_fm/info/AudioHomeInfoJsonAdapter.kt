/*
 * Converts the audio index object to AudioHomeInfo and back. fromJson reads the "recommend" and
 * "channels" arrays through list adapters that Moshi builds from each item type's own adapter.
 * toJson writes both keys back through the same adapters.
 */
package com.zenmenix.android.component_fm.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Reads and writes AudioHomeInfo keyed by property name; a missing or null key keeps the constructor default.
 */
class AudioHomeInfoJsonAdapter(moshi: Moshi) : JsonAdapter<AudioHomeInfo>() {

    /**
     * Position 0 is "recommend" and 1 is "channels"; the when branches and a0/a1 follow this
     * order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("recommend", "channels")

    private val a0: JsonAdapter<List<AudioRecommendItemInfo>> = moshi.adapter<List<AudioRecommendItemInfo>>(Types.newParameterizedType(List::class.java, AudioRecommendItemInfo::class.java)).nullSafe()
    private val a1: JsonAdapter<List<AudioChannelItemInfo>> = moshi.adapter<List<AudioChannelItemInfo>>(Types.newParameterizedType(List::class.java, AudioChannelItemInfo::class.java)).nullSafe()

    override fun fromJson(reader: JsonReader): AudioHomeInfo {
        // An empty array gives an empty list, not null. Only a missing or null key leaves
        // recommend or channels null, as in the data class, so users of AudioHomeInfo must check
        // for null before iterating.
        var recommend: List<AudioRecommendItemInfo>? = null
        var channels: List<AudioChannelItemInfo>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> a0.fromJson(reader)?.let { recommend = it }
                1 -> a1.fromJson(reader)?.let { channels = it }
                else -> {
                    // Skipping both the unmatched name and its value lets the index grow new keys
                    // without breaking this adapter.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AudioHomeInfo(recommend = recommend, channels = channels)
    }

    override fun toJson(writer: JsonWriter, value_: AudioHomeInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("recommend")
        a0.toJson(writer, value_.recommend)
        writer.name("channels")
        a1.toJson(writer, value_.channels)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AudioHomeInfo)"
}
