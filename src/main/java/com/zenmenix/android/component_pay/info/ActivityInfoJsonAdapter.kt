/*
 * Converts `ActivityInfo` to and from JSON with Moshi. `fromJson` reads each known key into a
 * nullable local, then builds the data class only after the object is closed. `toJson` writes the
 * four properties back in a fixed order. The string and double adapters come from the Moshi
 * instance once, at construction, and are reused on every call.
 */
package com.zenmenix.android.component_pay.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ActivityInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ActivityInfo>() {
    /**
     * The order of these names sets the indices that `selectName` returns and that `fromJson`
     * matches on, so the two must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("activityId", "activityName",
            "discountAmount", "amt")
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter<String>(String::class.java, kotlin.collections.emptySet(), "activityId")
    /**
     * The primitive double type is requested because `discountAmount` and `amt` are non-null
     * Doubles.
     */
    private val doubleAdapter: JsonAdapter<Double> =
            moshi.adapter<Double>(Double::class.javaPrimitiveType!!, kotlin.collections.emptySet(),
            "discountAmount")

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"ActivityInfo"})"
    }

    /**
     * Every property is required and non-null. An explicit JSON null fails at once through
     * `unexpectedNull`, and an absent key fails after the object ends through `missingProperty`.
     * If a key appears twice, the last value wins.
     */
    override fun fromJson(reader: JsonReader): ActivityInfo {
        var activityId: String? = null
        var activityName: String? = null
        var discountAmount: Double? = null
        var amt: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> activityId = this.stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("activityId", "activityId", reader)
                1 -> activityName = this.stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("activityName", "activityName", reader)
                2 -> discountAmount = this.doubleAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("discountAmount", "discountAmount", reader)
                3 -> amt = this.doubleAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("amt", "amt", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The name and value are both skipped so the reader stays positioned on the
                    // next key, and unknown fields from the server are ignored rather than
                    // rejected.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This is reached only after `endObject`, so a missing key is reported with the reader's
        // position at the end of the object.
        return ActivityInfo(
                activityId ?: throw Util.missingProperty("activityId", "activityId", reader),
                activityName ?: throw Util.missingProperty("activityName", "activityName", reader),
                discountAmount ?: throw Util.missingProperty("discountAmount",
                "discountAmount", reader),
                amt ?: throw Util.missingProperty("amt", "amt", reader)
        )
    }

    /**
     * A null value throws here instead of writing JSON null; callers that need null must use a
     * `nullSafe` wrapper.
     */
    override fun toJson(writer: JsonWriter, value: ActivityInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("activityId")
        this.stringAdapter.toJson(writer, value.activityId)
        writer.name("activityName")
        this.stringAdapter.toJson(writer, value.activityName)
        writer.name("discountAmount")
        this.doubleAdapter.toJson(writer, value.discountAmount)
        writer.name("amt")
        this.doubleAdapter.toJson(writer, value.amt)
        writer.endObject()
    }
}
