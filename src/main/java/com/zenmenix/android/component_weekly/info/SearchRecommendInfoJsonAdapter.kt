/*
 * Converts SearchRecommendInfo to and from JSON with Moshi. Its keys property has no default, so
 * it is required. Without defaults there is no mask or reflective constructor: fromJson reads keys
 * through a list adapter, skips other names and calls the constructor directly.
 */
package com.zenmenix.android.component_weekly.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SearchRecommendInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SearchRecommendInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("keys")

    /**
     * MutableList::class.java is java.util.List at runtime, so this asks Moshi for a List<String>
     * adapter.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java, String::class.java),
                emptySet(), "keys")

    override fun fromJson(reader: JsonReader): SearchRecommendInfo {
        var keys: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> keys = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("keys",
                        "keys", reader)
            }
        }
        reader.endObject()

        // A missing keys entry throws missingProperty here, while an explicit null was already
        // rejected with unexpectedNull during the read.
        return SearchRecommendInfo(
            keys = keys ?: throw Util.missingProperty("keys", "keys", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: SearchRecommendInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("keys")
        listOfStringAdapter.toJson(writer, value.keys)
        writer.endObject()
    }

    override fun toString(): String {
        // 41 is the exact length of the resulting text.
        return buildString(41) {
            append("GeneratedJsonAdapter(").append("SearchRecommendInfo").append(')')
        }
    }
}
