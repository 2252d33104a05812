/*
 * Reads and writes PayInfoForOPPO in the layout Moshi uses for generated adapters. fromJson starts
 * every field null in a local, sets those whose key appears through a typed adapter and builds the
 * object once at the end; unknown keys are skipped whole. toJson writes all seven keys in options
 * order, and Moshi's writer leaves out null ones unless serializeNulls is on.
 */
package com.zenmenix.android.component_pay.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/** Moshi's adapter of [PayInfoForOPPO] (OPPO pay parameters): every field may be absent or null; other keys are skipped. */
class PayInfoForOPPOJsonAdapter(moshi: Moshi) : JsonAdapter<PayInfoForOPPO>() {
    /**
     * Each name's position is its index in fromJson's when, from 0 for amount to 6 for
     * setUseCachedChannel.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("amount", "productName", "productDesc", "order", "attach", "callbackUrl", "setUseCachedChannel")
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "boolean")
    /**
     * amount goes through this adapter, so it must be a whole number; 9.9 or "9.9" fails the read,
     * while "990" is accepted.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "int")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "string")

    override fun toString(): String = "GeneratedJsonAdapter(PayInfoForOPPO)"

    override fun fromJson(reader: JsonReader): PayInfoForOPPO {
        var amount: Int? = null
        var productName: String? = null
        var productDesc: String? = null
        var order: String? = null
        var attach: String? = null
        var callbackUrl: String? = null
        // All locals start null, which is also what a JSON null for that key gives.
        var setUseCachedChannel: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> amount = intAdapter.fromJson(reader)
                1 -> productName = stringAdapter.fromJson(reader)
                2 -> productDesc = stringAdapter.fromJson(reader)
                3 -> order = stringAdapter.fromJson(reader)
                4 -> attach = stringAdapter.fromJson(reader)
                5 -> callbackUrl = stringAdapter.fromJson(reader)
                // Only true, false or null are accepted; any other token fails the read.
                6 -> setUseCachedChannel = booleanAdapter.fromJson(reader)
                -1 -> {
                    // An unknown key's name and its whole value, even a nested object, are
                    // skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Named arguments give each field its local, so an absent key yields null.
        return PayInfoForOPPO(amount = amount, productName = productName, productDesc = productDesc, order = order, attach = attach, callbackUrl = callbackUrl, setUseCachedChannel = setUseCachedChannel)
    }

    override fun toJson(writer: JsonWriter, value_: PayInfoForOPPO?) {
        if (value_ == null) {
            // Writing a null value needs this adapter wrapped with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("amount")
        // A null amount is written as JSON null, and the writer drops it with its name unless
        // serializeNulls is on.
        intAdapter.toJson(writer, value_.amount)
        writer.name("productName")
        stringAdapter.toJson(writer, value_.productName)
        writer.name("productDesc")
        stringAdapter.toJson(writer, value_.productDesc)
        writer.name("order")
        stringAdapter.toJson(writer, value_.order)
        writer.name("attach")
        stringAdapter.toJson(writer, value_.attach)
        writer.name("callbackUrl")
        stringAdapter.toJson(writer, value_.callbackUrl)
        writer.name("setUseCachedChannel")
        booleanAdapter.toJson(writer, value_.setUseCachedChannel)
        writer.endObject()
    }
}
