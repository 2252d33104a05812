/*
 * Converts SingleArticleOrderInfo to and from JSON with two optional keys, orderSn and payAmount.
 * fromJson reads matching keys through nested adapters and skips any other key. It builds the
 * object after the closing brace. toJson writes both keys in a fixed order.
 */
package com.zenmenix.android.component_pay.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SingleArticleOrderInfoJsonAdapter(moshi: Moshi) : JsonAdapter<SingleArticleOrderInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("orderSn", "payAmount")
    private val orderSnAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "orderSn")
    private val payAmountAdapter: JsonAdapter<Double?> =
            moshi.adapter(Double::class.javaObjectType, emptySet(), "payAmount")

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"SingleArticleOrderInfo"})"
    }

    override fun fromJson(reader: JsonReader): SingleArticleOrderInfo {
        var orderSn: String? = null
        var payAmount: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is orderSn and 1 is payAmount, matching the options order above.
            when (reader.selectName(options)) {
                0 -> orderSn = orderSnAdapter.fromJson(reader)
                1 -> payAmount = payAmountAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing or null keys give null fields rather than an error; for example, {} yields null
        // for both.
        return SingleArticleOrderInfo(orderSn = orderSn, payAmount = payAmount)
    }

    override fun toJson(writer: JsonWriter, value_: SingleArticleOrderInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // payAmount goes through the boxed Double adapter, so a null amount is written as JSON
        // null instead of failing.
        writer.beginObject()
        writer.name("orderSn")
        orderSnAdapter.toJson(writer, value_.orderSn)
        writer.name("payAmount")
        payAmountAdapter.toJson(writer, value_.payAmount)
        writer.endObject()
    }
}
