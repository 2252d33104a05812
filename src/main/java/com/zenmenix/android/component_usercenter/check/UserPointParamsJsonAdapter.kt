/*
 * Reads and writes UserPointParams as a JSON object whose three keys are all optional strings.
 * fromJson fills locals from matching keys and skips any others. It never fails for a missing or
 * null key; such fields are simply left null. toJson writes the keys in the same order as the
 * options table.
 */
package com.zenmenix.android.component_usercenter.check

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserPointParamsJsonAdapter(moshi: Moshi) : JsonAdapter<UserPointParams>() {
    private val options: JsonReader.Options = JsonReader.Options.of("source", "system", "platform")

    /**
     * A single nullable adapter serves all three fields, so JSON null is accepted for each one.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "source")

    override fun fromJson(reader: JsonReader): UserPointParams {
        var source: String? = null
        var system: String? = null
        var platform: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    source = stringAdapter.fromJson(reader)
                }
                1 -> {
                    system = stringAdapter.fromJson(reader)
                }
                2 -> {
                    platform = stringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown keys and their values are dropped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return UserPointParams(source, system, platform)
    }

    override fun toJson(writer: JsonWriter, value_: UserPointParams?) {
        // Null input is refused; wrap the adapter with nullSafe() to allow it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("source")
        stringAdapter.toJson(writer, value_.source)

        writer.name("system")
        stringAdapter.toJson(writer, value_.system)

        writer.name("platform")
        stringAdapter.toJson(writer, value_.platform)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(UserPointParams)"
    }
}
