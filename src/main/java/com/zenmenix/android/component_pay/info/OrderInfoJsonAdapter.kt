/*
 * Reads the single orderSn key into OrderInfo and writes it back, in the layout Moshi uses for
 * generated adapters. Keys are matched by index in options, unknown keys are skipped, and an
 * absent key leaves orderSn null.
 */
package com.zenmenix.android.component_pay.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/** Moshi's adapter of [OrderInfo] (an order): every field may be absent or null; other keys are skipped. */
class OrderInfoJsonAdapter(moshi: Moshi) : JsonAdapter<OrderInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("orderSn")
    /**
     * Moshi's built-in String adapter handles null, so a JSON null reads as null instead of
     * failing.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "string")

    override fun toString(): String = "GeneratedJsonAdapter(OrderInfo)"

    override fun fromJson(reader: JsonReader): OrderInfo {
        var orderSn: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is "orderSn", and -1 marks any other key, whose value is skipped whole.
            when (reader.selectName(options)) {
                0 -> orderSn = stringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object with no orderSn, such as {}, gives OrderInfo(orderSn = null).
        return OrderInfo(orderSn = orderSn)
    }

    override fun toJson(writer: JsonWriter, value_: OrderInfo?) {
        if (value_ == null) {
            // Writing a null OrderInfo needs this adapter wrapped with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("orderSn")
        // A null orderSn is written as JSON null, and Moshi's writer drops both the name and the
        // value unless serializeNulls is on.
        stringAdapter.toJson(writer, value_.orderSn)
        writer.endObject()
    }
}
