/*
 * Reads and writes AudioPath as a JSON object with four string keys, all handled by one String
 * adapter. fromJson gathers the keys that are present into locals, then copies them onto a new
 * AudioPath, leaving missing ones at their empty defaults. toJson writes all four keys.
 */
package com.zenmenix.android.component_fm.column.service

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated Moshi adapter for [AudioPath].
 */
class AudioPathJsonAdapter(moshi: Moshi) : JsonAdapter<AudioPath>() {

    /**
     * These keys are alphabetical, so trial_audio_url is index 2 and woman_audio_url index 3,
     * unlike the field order in AudioPath; the when branches follow these indices.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("audio_url", "man_audio_url", "trial_audio_url", "woman_audio_url")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
                    "audio_url")

    override fun fromJson(reader: JsonReader): AudioPath {
        reader.beginObject()
        var audio_url: String? = null
        var man_audio_url: String? = null
        var trial_audio_url: String? = null
        var woman_audio_url: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are ignored and their values, nested or not, skipped entirely.
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for a URL throws JsonDataException; only an omitted
                    // key falls back to the empty default.
                    audio_url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "audio_url", "audio_url", reader)
                }
                1 -> {
                    man_audio_url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "man_audio_url", "man_audio_url", reader)
                }
                2 -> {
                    trial_audio_url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "trial_audio_url", "trial_audio_url", reader)
                }
                3 -> {
                    woman_audio_url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "woman_audio_url", "woman_audio_url", reader)
                }
            }
        }
        reader.endObject()
        // Example: {"audio_url":"a"} yields audio_url "a" and the other three empty.
        return AudioPath().apply {
            this.audio_url = audio_url ?: this.audio_url
            this.man_audio_url = man_audio_url ?: this.man_audio_url
            this.trial_audio_url = trial_audio_url ?: this.trial_audio_url
            this.woman_audio_url = woman_audio_url ?: this.woman_audio_url
        }
    }

    override fun toJson(writer: JsonWriter, value: AudioPath?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Output key order follows options, so trial_audio_url precedes woman_audio_url.
        writer.name("audio_url")
        stringAdapter.toJson(writer, value.audio_url)
        writer.name("man_audio_url")
        stringAdapter.toJson(writer, value.man_audio_url)
        writer.name("trial_audio_url")
        stringAdapter.toJson(writer, value.trial_audio_url)
        writer.name("woman_audio_url")
        stringAdapter.toJson(writer, value.woman_audio_url)
        writer.endObject()
    }

    /**
     * 31 is the exact length of "GeneratedJsonAdapter(AudioPath)".
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("AudioPath").append(')')
    }
}
