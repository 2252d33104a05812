/*
 * Converts PayModeInfo to and from a JSON object that must hold both payMode and state. fromJson
 * matches each key against the options table and hands the value to a nested adapter taken from
 * the Moshi instance. It keeps results in locals and builds the object only after the closing
 * brace, so key order does not matter. An explicit null fails as soon as it is read, and an absent
 * key fails at construction. toJson writes the two keys in a fixed order.
 */
package com.zenmenix.android.component_pay.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.zenmenix.android.component_pay.service.PayType

class PayModeInfoJsonAdapter(moshi: Moshi) : JsonAdapter<PayModeInfo>() {
    /**
     * Indices returned by selectName follow this order, so 0 is payMode and 1 is state; reordering
     * the names here means changing the when branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("payMode", "state")
    private val payModeAdapter: JsonAdapter<PayType> =
        moshi.adapter(PayType::class.java, emptySet(), "payMode")
    private val stateAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "state")

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"PayModeInfo"})"
    }

    override fun fromJson(reader: JsonReader): PayModeInfo {
        var payMode: PayType? = null
        var state: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> payMode = payModeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "payMode",
                    "payMode",
                    reader
                )
                // Uses the primitive Int adapter, so a JSON null is read as null and rejected here
                // instead of becoming a default value.
                1 -> state = stateAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("state", "state", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that appears twice keeps its last value, because the loop simply reassigns the
        // local.
        return PayModeInfo(payMode = payMode
            ?: throw Util.missingProperty("payMode", "payMode", reader), state = state
            ?: throw Util.missingProperty("state", "state", reader))
    }

    override fun toJson(writer: JsonWriter, value_: PayModeInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("payMode")
        payModeAdapter.toJson(writer, value_.payMode)
        writer.name("state")
        stateAdapter.toJson(writer, value_.getState())
        writer.endObject()
    }

}
