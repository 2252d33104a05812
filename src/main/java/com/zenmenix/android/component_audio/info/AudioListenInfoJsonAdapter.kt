/*
 * Converts AudioListenInfo to and from JSON with Moshi. fromJson reads known keys by their index
 * in a name table and records in a bit mask which of the four properties appeared. It builds the
 * object with the primary constructor when all four were present, and otherwise through the cached
 * Kotlin defaults constructor, so absent keys take their declared defaults. toJson writes all four
 * properties back under the same names.
 */
package com.zenmenix.android.component_audio.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AudioListenInfoJsonAdapter(moshi: Moshi): JsonAdapter<AudioListenInfo>() {

    private val options: JsonReader.Options = JsonReader.Options.of("articleId", "progress", "duration", "voiceType")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "articleId")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "progress")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType!!, emptySet(), "voiceType")

    @Volatile
    private var constructorRef: Constructor<AudioListenInfo>? = null

    override fun fromJson(reader: JsonReader): AudioListenInfo {
        // These starting values are placeholders: when a key is absent its bit stays set and the
        // defaults constructor substitutes the declared default, so a missing articleId becomes ""
        // rather than this null.
        var articleId: String? = null
        var progress: Long? = 0L
        var duration: Long? = 0L
        var voiceType: Float? = 0F
        // Each property read clears its bit; bits still set mark parameters that take their default
        var mask0 = -1
        reader.beginObject()
        // A repeated key is read again and overwrites the earlier value; its bit is already
        // cleared.
        while (reader.hasNext()) when (reader.selectName(options)) {
            -1 -> {
                reader.skipName()
                reader.skipValue()
            }
            0 -> {
                // Only articleId accepts JSON null, and an explicit null is kept because its bit
                // is cleared, overriding the "" default.
                articleId = nullableStringAdapter.fromJson(reader)
                mask0 = mask0 and 1.inv()
            }
            1 -> {
                // A null result for any of the three numeric properties throws through
                // Util.unexpectedNull rather than falling back to the default.
                progress = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("progress", "progress", reader)
                mask0 = mask0 and 2.inv()
            }
            2 -> {
                duration = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration", "duration", reader)
                mask0 = mask0 and 4.inv()
            }
            3 -> {
                voiceType = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("voiceType", "voiceType", reader)
                mask0 = mask0 and 8.inv()
            }
        }
        reader.endObject()
        // Clearing all four low bits of -1 gives 0xFFFFFFF0. Example: a payload without voiceType
        // leaves bit 8 set, so mask0 is 0xFFFFFFF8, the reflective branch runs and voiceType
        // becomes 0f.
        return if (mask0 == 0xFFFFFFF0.toInt()) {
            AudioListenInfo(
                articleId,
                progress!!,
                duration!!,
                voiceType!!
            )
        } else {
            // The signature is String, long, long, float, then the Int mask and the marker class;
            // any mismatch makes getDeclaredConstructor throw NoSuchMethodException.
            val localConstructor = constructorRef ?: AudioListenInfo::class.java.getDeclaredConstructor(
                String::class.java, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, Float::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // mask0 tells the constructor which parameters to replace with defaults, and the
            // marker argument is always passed as null.
            localConstructor.newInstance(articleId,
                progress,
                duration,
                voiceType,
                mask0,
                null)
        }
    }

    /**
     * A null top-level value is rejected here; wrapping the adapter with nullSafe() handles null
     * before this method is reached.
     */
    override fun toJson(writer: JsonWriter, info: AudioListenInfo?) {
        if (info == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The names written match the options table, so a written object reads back with every bit
        // cleared and goes through the primary constructor.
        writer.beginObject()
        writer.name("articleId")
        nullableStringAdapter.toJson(writer, info.articleId)
        writer.name("progress")
        longAdapter.toJson(writer, info.progress)
        writer.name("duration")
        longAdapter.toJson(writer, info.duration)
        writer.name("voiceType")
        floatAdapter.toJson(writer, info.voiceType)
        writer.endObject()
    }

    /**
     * Capacity 37 is the exact length of GeneratedJsonAdapter(AudioListenInfo).
     */
    override fun toString(): String {
        return StringBuilder(37).run { append("GeneratedJsonAdapter(").append("AudioListenInfo").append(')') }.toString()
    }
}
