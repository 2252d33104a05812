/*
 * Converts Audios to and from JSON with Moshi. fromJson reads the three known string keys, skips
 * any others and records in a bitmask which keys appeared. The mask decides whether to call the
 * primary constructor directly or a reflective constructor that lets Kotlin fill in empty-string
 * defaults for absent keys. That reflective constructor is looked up once and cached in
 * constructorRef. toJson writes all three keys.
 */
package com.zenmenix.android.component_related_topic.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AudiosJsonAdapter(moshi: Moshi) : JsonAdapter<Audios>() {
    /**
     * A key's position in this list is the selection that selectName returns: 0 for audio_url, 1
     * for man_audio_url, 2 for woman_audio_url.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("audio_url", "man_audio_url", "woman_audio_url")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "audio_url")
    /**
     * Any decoding thread may set this. Two threads racing only repeat the lookup, and both store
     * a constructor with the same signature.
     */
    @Volatile
    private var constructorRef: Constructor<Audios>? = null

    override fun toString() = "GeneratedJsonAdapter(Audios)"
    override fun fromJson(reader: JsonReader): Audios {
        // Each cleared bit marks a property that was present in the JSON
        var mask0 = -1
        reader.beginObject()
        var audioUrl: String? = null
        var manAudioUrl: String? = null
        var womanAudioUrl: String? = null
        while (reader.hasNext()) {
            val selection = reader.selectName(this.options)
            when (selection) {
                -1 -> {
                    // An unknown key is consumed together with its whole value, so the loop stays
                    // aligned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null here throws instead of falling back to the default. A repeated
                    // key simply overwrites the earlier value.
                    audioUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("audio_url", "audio_url", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    manAudioUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("man_audio_url", "man_audio_url", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    womanAudioUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("woman_audio_url", "woman_audio_url", reader)
                    mask0 = mask0 and 4.inv()
                }
            }
        }
        reader.endObject()

        // All properties present: use the primary constructor, else the one that fills in defaults
        @Suppress("UNCHECKED_CAST")
        return if (mask0 == -8) {
            Audios(
                audio_url = audioUrl as String,
                man_audio_url = manAudioUrl as String,
                woman_audio_url = womanAudioUrl as String
            )
        } else {
            val localConstructor: Constructor<Audios> = constructorRef ?: Audios::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // Set bits in the mask tell Kotlin's defaults constructor which arguments to replace
            // with their defaults. For example, if only audio_url is present the mask is -2, so
            // the passed nulls for the man and woman URLs are ignored and both become empty
            // strings.
            localConstructor.newInstance(audioUrl, manAudioUrl, womanAudioUrl, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: Audios?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // Every key is written even when its value is empty, so reading this output back always
        // takes the primary-constructor path.
        writer.name("audio_url")
        stringAdapter.toJson(writer, value.audio_url)
        writer.name("man_audio_url")
        stringAdapter.toJson(writer, value.man_audio_url)
        writer.name("woman_audio_url")
        stringAdapter.toJson(writer, value.woman_audio_url)
        writer.endObject()
    }
}
