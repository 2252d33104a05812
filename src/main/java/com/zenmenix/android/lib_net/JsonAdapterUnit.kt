package com.zenmenix.android.lib_net

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

/**
 * Lets Moshi read ApiResult<Unit>: whatever the server puts where a Unit is expected is skipped
 * and read as Unit; Unit is written as null.
 */
class JsonAdapterUnit : JsonAdapter.Factory {
    override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*>? {
        if (type != Unit::class.java) return null
        return object : JsonAdapter<Unit>() {
            override fun fromJson(reader: JsonReader) {
                reader.skipValue()
            }

            override fun toJson(writer: JsonWriter, value: Unit?) {
                writer.nullValue()
            }
        }
    }
}
