/*
 * Converts the red packet flag object to AudioRedPacketInfo and back with Moshi, reading and
 * writing the single "redpacketShare" key.
 */
package com.zenmenix.android.component_fm.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Reads and writes AudioRedPacketInfo keyed by property name; a missing or null key keeps the constructor default.
 */
class AudioRedPacketInfoJsonAdapter(moshi: Moshi) : JsonAdapter<AudioRedPacketInfo>() {

    private val options: JsonReader.Options = JsonReader.Options.of("redpacketShare")

    private val a0: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaObjectType).nullSafe()

    override fun fromJson(reader: JsonReader): AudioRedPacketInfo {
        var redpacketShare: Int = 0
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // {"redpacketShare":1} gives 1, while {} or {"redpacketShare":null} keeps 0, and
                // any other key is skipped.
                0 -> a0.fromJson(reader)?.let { redpacketShare = it }
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AudioRedPacketInfo(redpacketShare = redpacketShare)
    }

    /**
     * Throws for a null instance; otherwise writes the object with its one key.
     */
    override fun toJson(writer: JsonWriter, value_: AudioRedPacketInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("redpacketShare")
        a0.toJson(writer, value_.redpacketShare)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AudioRedPacketInfo)"
}
