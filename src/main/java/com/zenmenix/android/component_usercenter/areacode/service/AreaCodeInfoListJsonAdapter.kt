/*
 * Converts AreaCodeInfoList to and from a JSON object with the keys begins and common. Both nested
 * values are delegated to adapters built from parameterized types, which Moshi resolves down to
 * the AreaCodeInfo element adapter. Parsing gathers the values into nullable locals and requires
 * both keys before it constructs the object.
 */
package com.zenmenix.android.component_usercenter.areacode.service

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AreaCodeInfoListJsonAdapter(moshi: Moshi) : JsonAdapter<AreaCodeInfoList>() {
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of("begins", "common")

    /**
     * The nested type Map<String, List<AreaCodeInfo>> has to be built at runtime, because Kotlin
     * generics are erased and Moshi needs the full type to pick adapters for the values and their
     * elements.
     */
    @JvmField
    val beginsAdapter: JsonAdapter<Map<String, List<AreaCodeInfo>>> =
            moshi.adapter(Types.newParameterizedType(Map::class.java,
                    String::class.java, Types.newParameterizedType(List::class.java,
                    AreaCodeInfo::class.java)), emptySet(), "begins")

    @JvmField
    val commonAdapter: JsonAdapter<List<AreaCodeInfo>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                    AreaCodeInfo::class.java), emptySet(), "common")

    override fun fromJson(reader: JsonReader): AreaCodeInfoList {
        var begins: Map<String, List<AreaCodeInfo>>? = null
        var common: List<AreaCodeInfo>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // A null map or list in JSON throws, so an empty collection must be sent as {} or
                // [] rather than null.
                0 -> begins = beginsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("begins", "begins", reader)
                1 -> common = commonAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("common", "common", reader)
                -1 -> {
                    // Unrecognized keys are skipped whole, including nested objects or arrays
                    // under them.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If either key is absent, this throws instead of defaulting to an empty collection.
        return AreaCodeInfoList(begins ?: throw Util.missingProperty("begins", "begins",
                reader), common ?: throw Util.missingProperty("common", "common", reader))
    }

    override fun toJson(writer: JsonWriter, value: AreaCodeInfoList?) {
        // Writing null directly is refused, and nullSafe() is the wrapper to use for optional
        // values.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("begins")
        beginsAdapter.toJson(writer, value.begins)
        writer.name("common")
        commonAdapter.toJson(writer, value.common)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AreaCodeInfoList)"
}
