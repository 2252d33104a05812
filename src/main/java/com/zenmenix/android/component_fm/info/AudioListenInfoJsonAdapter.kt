/*
 * Reads and writes AudioListenInfo as a JSON object with the keys articleId, progress, duration
 * and voiceType, using one delegate adapter for each value type. fromJson records in a bit mask
 * which keys it has read. When all four keys appear, it calls the primary constructor. Otherwise
 * it looks up the constructor that takes that mask once, caches it, and lets it fill in defaults
 * for the keys that were not read. toJson writes all four keys in a fixed order.
 */
package com.zenmenix.android.component_fm.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class AudioListenInfoJsonAdapter(moshi: Moshi) : JsonAdapter<AudioListenInfo>() {

    /**
     * This cache is volatile, so a lookup made on one thread is visible on others; two threads
     * that race may each do the lookup once.
     */
    @Volatile
    private var constructorRef: Constructor<AudioListenInfo>? = null

    /**
     * The position of each name is the index that selectName returns in fromJson, so reordering
     * these names means reordering the when branches too.
     */
    private val options = JsonReader.Options.of("articleId", "progress", "duration", "voiceType")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "articleId")

    /**
     * This adapter is shared by progress and duration.
     */
    private val longAdapter = moshi.adapter<Long>(
        Long::class.java, emptySet(),
        "progress"
    )

    private val floatAdapter = moshi.adapter<Float>(
        Float::class.java, emptySet(),
        "voiceType"
    )

    override fun fromJson(reader: JsonReader): AudioListenInfo {
        var articleId: String? = null
        var progress = 0L
        var duration = 0L
        var voiceType = 0f
        // One bit per property; a cleared bit means the property was read.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any name that is not in options.
            when (reader.selectName(options)) {
                0 -> {
                    // There is no null check here, so an explicit JSON null leaves articleId null
                    // and still clears its bit.
                    articleId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    // A primitive Long cannot hold null, so a JSON null fails here with an error
                    // that names the property.
                    progress = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "progress",
                        "progress",
                        reader
                    )
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    duration = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "duration",
                        "duration",
                        reader
                    )
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    voiceType = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "voiceType",
                        "voiceType",
                        reader
                    )
                    mask0 = mask0 and 8.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // All properties were present: use the primary constructor directly.
        if (mask0 == -16) {
            return AudioListenInfo(articleId, progress, duration, voiceType)
        }

        // Otherwise let the synthetic default-arguments constructor fill in the missing ones.
        val localConstructor = this.constructorRef ?: AudioListenInfo::class.java.getDeclaredConstructor(
            String::class.java,
            Long::class.javaPrimitiveType,
            Long::class.javaPrimitiveType,
            Float::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        // Bits still set in mask0 mark the arguments the constructor replaces with defaults. For
        // example, for {"articleId":"a","progress":5}, mask0 ends as -1 & ~1 & ~2 = -4, so bits 4
        // and 8 stay set and duration and voiceType get their declared defaults. The trailing null
        // fills the marker parameter.
        return localConstructor.newInstance(
            articleId,
            progress,
            duration,
            voiceType,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: AudioListenInfo?) {
        // A null value throws here instead of being written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("articleId")
        stringAdapter.toJson(writer, value.articleId)
        writer.name("progress")
        longAdapter.toJson(writer, value.progress)
        writer.name("duration")
        longAdapter.toJson(writer, value.duration)
        writer.name("voiceType")
        floatAdapter.toJson(writer, value.voiceType)
        writer.endObject()
    }

    /**
     * 37 is only a starting capacity for the builder.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("AudioListenInfo").append(')')
    }
}
