/*
 * Reads and writes PayInfoForHuawei in the layout Moshi uses for generated adapters. fromJson
 * keeps one nullable local per field, all starting null, fills those whose key appears and builds
 * the object once at the end, so an absent key leaves its field null. The three typed adapters
 * also read a JSON null as null, so no key needs a null check. toJson writes all eleven keys in
 * options order, and Moshi's writer drops null ones unless serializeNulls is on.
 */
package com.zenmenix.android.component_pay.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/** Moshi's adapter of [PayInfoForHuawei] (Huawei IAP parameters): every field may be absent or null; other keys are skipped. */
class PayInfoForHuaweiJsonAdapter(moshi: Moshi) : JsonAdapter<PayInfoForHuawei>() {
    /**
     * Each name's position is its index in fromJson's when, from 0 for productId to 10 for
     * isProductHosting, so the two must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("productId", "productName", "amount", "developerPayload", "currency", "country", "sdkChannel", "publicKey", "priceType", "serviceCatalog", "isProductHosting")
    /**
     * javaObjectType asks for the boxed Boolean class, whose built-in adapter reads and writes
     * null.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "boolean")
    /**
     * Moshi's int adapter accepts a number written as a string, such as "2", but 2.5 or a value
     * beyond Int range fails the read.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "int")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "string")

    override fun toString(): String = "GeneratedJsonAdapter(PayInfoForHuawei)"

    override fun fromJson(reader: JsonReader): PayInfoForHuawei {
        // Every local starts null, which is the value of its field when the key is absent.
        var productId: String? = null
        var productName: String? = null
        var amount: String? = null
        var developerPayload: String? = null
        var currency: String? = null
        var country: String? = null
        var sdkChannel: String? = null
        var publicKey: String? = null
        var priceType: Int? = null
        var serviceCatalog: String? = null
        var isProductHosting: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A duplicate key overwrites the earlier value, so the last one in the JSON wins.
            when (reader.selectName(options)) {
                0 -> productId = stringAdapter.fromJson(reader)
                1 -> productName = stringAdapter.fromJson(reader)
                2 -> amount = stringAdapter.fromJson(reader)
                3 -> developerPayload = stringAdapter.fromJson(reader)
                4 -> currency = stringAdapter.fromJson(reader)
                5 -> country = stringAdapter.fromJson(reader)
                6 -> sdkChannel = stringAdapter.fromJson(reader)
                7 -> publicKey = stringAdapter.fromJson(reader)
                // priceType is the only Int and is read through intAdapter, so a fractional price
                // type fails the whole read.
                8 -> priceType = intAdapter.fromJson(reader)
                9 -> serviceCatalog = stringAdapter.fromJson(reader)
                // The Boolean adapter accepts only true, false or null, so a quoted "true" fails
                // the read.
                10 -> isProductHosting = booleanAdapter.fromJson(reader)
                -1 -> {
                    // The name and its whole value are skipped, so extra server keys never break
                    // the read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The object is built once with every local, so a field whose key was absent is null, not
        // a constructor default.
        return PayInfoForHuawei(productId = productId, productName = productName, amount = amount, developerPayload = developerPayload, currency = currency, country = country, sdkChannel = sdkChannel, publicKey = publicKey, priceType = priceType, serviceCatalog = serviceCatalog, isProductHosting = isProductHosting)
    }

    override fun toJson(writer: JsonWriter, value_: PayInfoForHuawei?) {
        if (value_ == null) {
            // Writing a null value needs this adapter wrapped with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Each name is written just before its value; a null value then drops both unless
        // serializeNulls is on.
        writer.name("productId")
        stringAdapter.toJson(writer, value_.productId)
        writer.name("productName")
        stringAdapter.toJson(writer, value_.productName)
        writer.name("amount")
        stringAdapter.toJson(writer, value_.amount)
        writer.name("developerPayload")
        stringAdapter.toJson(writer, value_.developerPayload)
        writer.name("currency")
        stringAdapter.toJson(writer, value_.currency)
        writer.name("country")
        stringAdapter.toJson(writer, value_.country)
        writer.name("sdkChannel")
        stringAdapter.toJson(writer, value_.sdkChannel)
        writer.name("publicKey")
        stringAdapter.toJson(writer, value_.publicKey)
        writer.name("priceType")
        intAdapter.toJson(writer, value_.priceType)
        writer.name("serviceCatalog")
        stringAdapter.toJson(writer, value_.serviceCatalog)
        writer.name("isProductHosting")
        booleanAdapter.toJson(writer, value_.isProductHosting)
        // Eleven name and value pairs are written, one for each key in options.
        writer.endObject()
    }
}
