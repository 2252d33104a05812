/*
 * Reads and writes PushTagsInfo as a JSON object with a single "tags" key, handing the list itself
 * to a Moshi List<String> adapter. While reading, fromJson records in a bit mask whether "tags"
 * appeared. If it did, the primary constructor is called. If not, the defaults constructor is
 * fetched once by reflection, cached, and given the mask so the declared default applies.
 */
package com.zenmenix.android.component_push.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PushTagsInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PushTagsInfo>() {
    /**
     * selectName returns 0 for "tags" and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("tags")

    private val tagsAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "tags")

    /**
     * Volatile makes a constructor cached by one thread visible to others. Concurrent first reads
     * may each look it up and store it.
     */
    @Volatile
    private var constructorRef: Constructor<PushTagsInfo>? = null

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("PushTagsInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): PushTagsInfo? {
        var tags: List<String>? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    tags = tagsAdapter.fromJson(reader)
                    // Clears bit 0, turning -1 into -2, which marks tags as supplied even when its
                    // JSON value is null.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With tags absent the mask stays -1, so the defaults constructor receives -1 and applies
        // the default for tags.
        if (mask0 == -2) {
            return PushTagsInfo(tags)
        }
        val localConstructor: Constructor<PushTagsInfo> = this.constructorRef ?:
        PushTagsInfo::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
        return localConstructor.newInstance(tags, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: PushTagsInfo?) {
        // A null value throws here; writing nulls needs the adapter wrapped with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tags")
        tagsAdapter.toJson(writer, value_.tags)
        writer.endObject()
    }
}
