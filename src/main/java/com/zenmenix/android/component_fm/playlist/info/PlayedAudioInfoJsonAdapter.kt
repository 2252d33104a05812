/*
 * Converts between a paged play-history response and PlayedAudioInfo. fromJson starts pages,
 * pageSize and size at 0 and data at null, assigns each matched key, and skips unknown ones.
 * "data" is read as a List of PlayedAudio, each element through Moshi's PlayedAudio adapter.
 * toJson writes the four keys in fixed order.
 */
package com.zenmenix.android.component_fm.playlist.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Reads and writes PlayedAudioInfo keyed by property name; a missing or null key keeps the constructor default.
 */
class PlayedAudioInfoJsonAdapter(moshi: Moshi) : JsonAdapter<PlayedAudioInfo>() {

    /**
     * The position of each name is the branch number used in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("pages", "pageSize", "size", "data")

    private val a0: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaObjectType).nullSafe()
    private val a1: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaObjectType).nullSafe()
    private val a2: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaObjectType).nullSafe()
    /**
     * The list's element type is built at runtime so each history entry gets Moshi's PlayedAudio
     * adapter.
     */
    private val a3: JsonAdapter<List<PlayedAudio>> = moshi.adapter<List<PlayedAudio>>(Types.newParameterizedType(List::class.java, PlayedAudio::class.java)).nullSafe()

    override fun fromJson(reader: JsonReader): PlayedAudioInfo {
        // pages can be null in the class, but a JSON null is dropped here, so e.g.
        // {"pages":null,"size":3} gives pages 0 and size 3.
        var pages: Int? = 0
        var pageSize: Int = 0
        var size: Int = 0
        var data: List<PlayedAudio>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> a0.fromJson(reader)?.let { pages = it }
                1 -> a1.fromJson(reader)?.let { pageSize = it }
                2 -> a2.fromJson(reader)?.let { size = it }
                // An empty array gives an empty list, and a missing key leaves data null.
                3 -> a3.fromJson(reader)?.let { data = it }
                else -> {
                    // Unknown names are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PlayedAudioInfo(pages = pages, pageSize = pageSize, size = size, data = data)
    }

    override fun toJson(writer: JsonWriter, value_: PlayedAudioInfo?) {
        // A null object throws here, so a caller writing a possibly-null value needs the nullSafe
        // wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pages")
        a0.toJson(writer, value_.pages)
        writer.name("pageSize")
        a1.toJson(writer, value_.pageSize)
        writer.name("size")
        a2.toJson(writer, value_.size)
        writer.name("data")
        a3.toJson(writer, value_.data)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PlayedAudioInfo)"
}
