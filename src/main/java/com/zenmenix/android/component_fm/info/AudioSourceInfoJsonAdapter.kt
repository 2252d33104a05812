/*
 * Converts between a JSON object holding the three audio address keys and AudioSourceInfo.
 * fromJson starts every field as an empty string and walks the object's keys once. It matches each
 * key against options and reads a matched value through the String adapter with the same index,
 * then builds the result with named arguments. toJson writes all three keys in one fixed order.
 * The only state held between calls is the adapters built in the constructor.
 */
package com.zenmenix.android.component_fm.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Reads and writes AudioSourceInfo keyed by property name; a missing or null key keeps the constructor default.
 */
class AudioSourceInfoJsonAdapter(moshi: Moshi) : JsonAdapter<AudioSourceInfo>() {

    /**
     * selectName returns a name's position in this list, so the order here must match the 0, 1 and
     * 2 branches of fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("audio_url", "man_audio_url", "woman_audio_url")

    /**
     * nullSafe makes a JSON null come back as null instead of failing, and the ?.let calls in
     * fromJson then leave the empty string in place.
     */
    private val a0: JsonAdapter<String> = moshi.adapter<String>(String::class.java).nullSafe()
    private val a1: JsonAdapter<String> = moshi.adapter<String>(String::class.java).nullSafe()
    private val a2: JsonAdapter<String> = moshi.adapter<String>(String::class.java).nullSafe()

    override fun fromJson(reader: JsonReader): AudioSourceInfo {
        var audio_url: String = ""
        var man_audio_url: String = ""
        var woman_audio_url: String = ""
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that appears twice is read twice and the later value wins, e.g.
                // {"audio_url":"a","audio_url":"b"} gives "b".
                0 -> a0.fromJson(reader)?.let { audio_url = it }
                1 -> a1.fromJson(reader)?.let { man_audio_url = it }
                2 -> a2.fromJson(reader)?.let { woman_audio_url = it }
                else -> {
                    // selectName does not consume a name it returns -1 for, so both the name and
                    // its value must be skipped, or the same key would come back on every pass of
                    // the loop.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AudioSourceInfo(audio_url = audio_url, man_audio_url = man_audio_url, woman_audio_url = woman_audio_url)
    }

    override fun toJson(writer: JsonWriter, value_: AudioSourceInfo?) {
        if (value_ == null) {
            // A null object is refused outright rather than written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("audio_url")
        a0.toJson(writer, value_.audio_url)
        writer.name("man_audio_url")
        a1.toJson(writer, value_.man_audio_url)
        writer.name("woman_audio_url")
        a2.toJson(writer, value_.woman_audio_url)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AudioSourceInfo)"
}
