/*
 * Converts PowerDiscountBean to and from a flat JSON object with five optional keys. fromJson
 * matches keys by index against the options table and keeps values in locals. It builds the bean
 * at the end, so order does not matter and unknown keys are skipped. No field is required: a
 * missing key or a JSON null both leave the field null. toJson writes all five keys in declaration
 * order.
 */
package com.zenmenix.android.component_pay.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PowerDiscountBeanJsonAdapter(moshi: Moshi) : JsonAdapter<PowerDiscountBean>() {
    private val options: JsonReader.Options = JsonReader.Options.of("discountAmt", "msgzx", "msgyhq",
            "radioBtnTitle", "radioBtnText")
    private val discountAmtAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "discountAmt")
    /**
     * A single String adapter serves all four text fields; "msgzx" is only the name passed with
     * the lookup.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "msgzx")

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"PowerDiscountBean"})"
    }

    override fun fromJson(reader: JsonReader): PowerDiscountBean {
        var discountAmt: Double? = null
        var msgzx: String? = null
        var msgyhq: String? = null
        var radioBtnTitle: String? = null
        var radioBtnText: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Branch numbers mirror the order of names in options, so adding or moving a key means
            // changing both places.
            when (reader.selectName(options)) {
                0 -> discountAmt = discountAmtAdapter.fromJson(reader)
                1 -> msgzx = stringAdapter.fromJson(reader)
                2 -> msgyhq = stringAdapter.fromJson(reader)
                3 -> radioBtnTitle = stringAdapter.fromJson(reader)
                4 -> radioBtnText = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Never throws for missing data. For example, {"discountAmt":1.5} yields a bean with 1.5
        // and four null strings.
        return PowerDiscountBean(discountAmt = discountAmt, msgzx = msgzx, msgyhq = msgyhq,
                radioBtnTitle = radioBtnTitle, radioBtnText = radioBtnText)
    }

    override fun toJson(writer: JsonWriter, value_: PowerDiscountBean?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The built-in adapters write nulls as JSON null, so null fields are dropped or kept
        // depending on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("discountAmt")
        discountAmtAdapter.toJson(writer, value_.discountAmt)
        writer.name("msgzx")
        stringAdapter.toJson(writer, value_.msgzx)
        writer.name("msgyhq")
        stringAdapter.toJson(writer, value_.msgyhq)
        writer.name("radioBtnTitle")
        stringAdapter.toJson(writer, value_.radioBtnTitle)
        writer.name("radioBtnText")
        stringAdapter.toJson(writer, value_.radioBtnText)
        writer.endObject()
    }
}
