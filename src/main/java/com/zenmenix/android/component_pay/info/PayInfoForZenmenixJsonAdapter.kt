/*
 * Reads and writes PayInfoForZenmenix, the wallet payment result, in the layout Moshi uses for
 * generated adapters. fromJson reads code and url into nullable locals, skips every other key and
 * builds the object at the end, so an absent or null key gives a null field. toJson writes both
 * keys.
 */
package com.zenmenix.android.component_pay.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/** Moshi's adapter of [PayInfoForZenmenix] (the wallet pay result): every field may be absent or null; other keys are skipped. */
class PayInfoForZenmenixJsonAdapter(moshi: Moshi) : JsonAdapter<PayInfoForZenmenix>() {
    /**
     * Index 0 is "code" and 1 is "url", matching fromJson's when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "url")
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "int")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "string")

    override fun toString(): String = "GeneratedJsonAdapter(PayInfoForZenmenix)"

    override fun fromJson(reader: JsonReader): PayInfoForZenmenix {
        var code: Int? = null
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // code must be a whole number or a numeric string such as "0"; any other value
                // fails the read.
                0 -> code = intAdapter.fromJson(reader)
                1 -> url = stringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A body with only a url, such as {"url":"x"}, gives code = null, not 0.
        return PayInfoForZenmenix(code = code, url = url)
    }

    override fun toJson(writer: JsonWriter, value_: PayInfoForZenmenix?) {
        if (value_ == null) {
            // Writing a null value needs this adapter wrapped with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        // A null code is dropped together with its name unless the writer's serializeNulls is on.
        intAdapter.toJson(writer, value_.code)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }
}
