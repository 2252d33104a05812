/*
 * Turns the JSON object of AdAudioInfo into the class and back, handling its one ggdata key. The
 * nested object is left to the GgdataBean adapter that Moshi supplies.
 */
package com.zenmenix.android.component_audio.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Reads and writes AdAudioInfo keyed by property name; a missing or null key keeps the constructor default.
 */
class AdAudioInfoJsonAdapter(moshi: Moshi) : JsonAdapter<AdAudioInfo>() {

    private val options: JsonReader.Options = JsonReader.Options.of("ggdata")

    /**
     * Wrapped in nullSafe, so a JSON null reads as null and a null property writes as JSON null
     * without reaching the inner adapter.
     */
    private val a0: JsonAdapter<GgdataBean> = moshi.adapter<GgdataBean>(GgdataBean::class.java).nullSafe()

    override fun fromJson(reader: JsonReader): AdAudioInfo {
        var ggdata: GgdataBean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Index 0 is the position of "ggdata" in options; a null value leaves ggdata null.
                0 -> a0.fromJson(reader)?.let { ggdata = it }
                else -> {
                    // Any other key is stepped over, name and value together, so extra fields in
                    // the reply don't break the read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AdAudioInfo(ggdata = ggdata)
    }

    override fun toJson(writer: JsonWriter, value_: AdAudioInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ggdata")
        a0.toJson(writer, value_.ggdata)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AdAudioInfo)"
}
