/*
 * Reads and writes Audios JSON with Moshi. fromJson clears one bit of a mask for each key it
 * reads. When all three appear, it calls the constructor directly. Otherwise it calls Kotlin's
 * default-argument constructor by reflection, passing the mask so the missing fields take their
 * declared defaults. That constructor is looked up once and cached for later calls.
 */
package com.zenmenix.android.component_topic.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class AudiosJsonAdapter(moshi: Moshi) : JsonAdapter<Audios>() {
    /**
     * Volatile publishes the cached constructor to other threads; if two threads race, each looks
     * it up and stores an equivalent result.
     */
    @Volatile
    private var constructorRef: Constructor<Audios>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("audio_url",
        "man_audio_url", "woman_audio_url")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "audio_url")

    override fun fromJson(reader: JsonReader): Audios {
        // Each cleared bit marks a parameter that was read from the JSON
        var mask0 = -1
        var result0: String? = null
        var result1: String? = null
        var result2: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    result0 = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("audio_url",
                        "audio_url", reader)
                    // Bit 0x1 stands for audio_url, 0x2 for man_audio_url and 0x4 for
                    // woman_audio_url, matching the order of the constructor parameters.
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    result1 = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("man_audio_url",
                        "man_audio_url", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    result2 = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("woman_audio_url",
                        "woman_audio_url", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Starting from -1 (all bits set), clearing the low three bits leaves ...11111000, which
        // is -8; reading only audio_url leaves -2, so the reflective path runs and the other two
        // become "".
        if (mask0 == -8) {
            // Every parameter was present, so the primary constructor can be called directly
            return Audios(
                audio_url = result0 as String,
                man_audio_url = result1 as String,
                woman_audio_url = result2 as String
            )
        }
        // Missing parameters fall back to their defaults through the synthetic constructor
        val localConstructor: Constructor<Audios> = this.constructorRef
            ?: Audios::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        // Set bits in the mask tell the default-argument constructor to ignore the passed null and
        // use the default; the trailing null fills the marker parameter.
        return localConstructor.newInstance(result0, result1, result2, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: Audios?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("audio_url")
        stringAdapter.toJson(writer, value_.audio_url)
        writer.name("man_audio_url")
        stringAdapter.toJson(writer, value_.man_audio_url)
        writer.name("woman_audio_url")
        stringAdapter.toJson(writer, value_.woman_audio_url)
        writer.endObject()
    }

    /**
     * "GeneratedJsonAdapter(Audios)" is 21 + 6 + 1 = 28 characters, so the builder never grows.
     */
    override fun toString(): String = buildString(28) { append("GeneratedJsonAdapter(").append("Audios").
    append(')') }


}
