/*
 * Reads the web bridge's play-list object into JSAudioInfo. playList goes through a List adapter
 * built for JSAudioMediaItem elements, beginAudio through the single-item adapter, and the two
 * scalars through Int and String adapters. Writing puts all four keys out in the same order.
 */
package com.zenmenix.android.component_audio.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Reads and writes JSAudioInfo keyed by property name; a missing or null key keeps the constructor default.
 */
class JSAudioInfoJsonAdapter(moshi: Moshi) : JsonAdapter<JSAudioInfo>() {

    private val options: JsonReader.Options = JsonReader.Options.of("playList", "beginAudio", "curPosition", "channel")

    /**
     * Types.newParameterizedType builds List<JSAudioMediaItem>, so Moshi reads each array element
     * with the JSAudioMediaItem adapter.
     */
    private val a0: JsonAdapter<List<JSAudioMediaItem>> = moshi.adapter<List<JSAudioMediaItem>>(Types.newParameterizedType(List::class.java, JSAudioMediaItem::class.java)).nullSafe()
    private val a1: JsonAdapter<JSAudioMediaItem> = moshi.adapter<JSAudioMediaItem>(JSAudioMediaItem::class.java).nullSafe()
    private val a2: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaObjectType).nullSafe()
    private val a3: JsonAdapter<String> = moshi.adapter<String>(String::class.java).nullSafe()

    override fun fromJson(reader: JsonReader): JSAudioInfo {
        var playList: List<JSAudioMediaItem>? = null
        var beginAudio: JSAudioMediaItem? = null
        // curPosition stays 0 when its key is missing or null; the other three stay null.
        var curPosition: Int = 0
        var channel: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> a0.fromJson(reader)?.let { playList = it }
                1 -> a1.fromJson(reader)?.let { beginAudio = it }
                // Moshi's Int adapter reads 2 or "2" as 2, but 2.5 makes nextInt throw, which ends
                // the whole read.
                2 -> a2.fromJson(reader)?.let { curPosition = it }
                3 -> a3.fromJson(reader)?.let { channel = it }
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return JSAudioInfo(playList = playList, beginAudio = beginAudio, curPosition = curPosition, channel = channel)
    }

    override fun toJson(writer: JsonWriter, value_: JSAudioInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("playList")
        // A null playList is written as JSON null, not as an empty array.
        a0.toJson(writer, value_.playList)
        writer.name("beginAudio")
        a1.toJson(writer, value_.beginAudio)
        writer.name("curPosition")
        a2.toJson(writer, value_.curPosition)
        writer.name("channel")
        a3.toJson(writer, value_.channel)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(JSAudioInfo)"
}
