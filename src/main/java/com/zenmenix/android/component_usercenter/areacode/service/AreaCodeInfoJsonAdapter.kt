/*
 * Converts AreaCodeInfo to and from a JSON object with the keys countriesZh and mobileSign,
 * handing each value to a per-field adapter taken from Moshi at construction. Reading matches each
 * key by index against the options table, keeps the values in nullable locals, and builds the
 * object only after the whole JSON object is consumed. Writing emits both keys in a fixed order.
 */
package com.zenmenix.android.component_usercenter.areacode.service

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AreaCodeInfoJsonAdapter(moshi: Moshi) : JsonAdapter<AreaCodeInfo>() {
    /**
     * selectName returns 0 for countriesZh and 1 for mobileSign, so the branches in fromJson
     * depend on this order.
     */
    @JvmField
    val options: JsonReader.Options =
            JsonReader.Options.of("countriesZh", "mobileSign")

    @JvmField
    val countriesZhAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "countriesZh")

    @JvmField
    val mobileSignAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "mobileSign")

    override fun fromJson(reader: JsonReader): AreaCodeInfo {
        var countriesZh: String? = null
        var mobileSign: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // An explicit JSON null throws instead of being stored, and a repeated key
                // overwrites the earlier value.
                0 -> countriesZh = countriesZhAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("countriesZh", "countriesZh",
                                reader)
                1 -> mobileSign = mobileSignAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("mobileSign", "mobileSign",
                                reader)
                -1 -> {
                    // An unknown key is consumed as both name and value, so extra fields are
                    // ignored rather than failing the parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, so {"mobileSign":86} fails here with a
        // missing-property error for countriesZh.
        return AreaCodeInfo(countriesZh ?: throw Util.missingProperty("countriesZh",
                "countriesZh", reader), mobileSign ?: throw Util.missingProperty("mobileSign",
                "mobileSign", reader))
    }

    override fun toJson(writer: JsonWriter, value: AreaCodeInfo?) {
        // A null value is rejected, so callers that need null output must wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("countriesZh")
        countriesZhAdapter.toJson(writer, value.countriesZh)
        writer.name("mobileSign")
        mobileSignAdapter.toJson(writer, value.mobileSign)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AreaCodeInfo)"
}
