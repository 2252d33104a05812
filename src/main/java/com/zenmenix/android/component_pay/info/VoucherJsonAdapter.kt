/*
 * Converts Voucher to and from a JSON object with three keys. One String adapter serves both
 * voucherEndTime and voucherId, and a second adapter handles marketVouchersRules. Parsing clears
 * one mask bit for each key it reads. With all three keys present it calls the primary
 * constructor. Otherwise it calls a cached, reflectively found constructor that takes the mask,
 * and that constructor applies Voucher's defaults: "" for each string and null for the rules.
 */
package com.zenmenix.android.component_pay.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
class VoucherJsonAdapter(moshi: Moshi) : JsonAdapter<Voucher>() {
    /**
     * Branch numbers in fromJson follow this order: 0 is voucherEndTime, 1 is voucherId, 2 is
     * marketVouchersRules.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("voucherEndTime", "voucherId",
            "marketVouchersRules")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "voucherEndTime")

    private val marketVouchersRulesAdapter: JsonAdapter<MarketVouchersRules?> =
            moshi.adapter(MarketVouchersRules::class.java, emptySet(), "marketVouchersRules")

    @Volatile
    private var constructorRef: Constructor<Voucher>? = null

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Voucher").append(')')
    }

    override fun fromJson(reader: JsonReader): Voucher {
        var result0: String? = null
        var result1: String? = null
        var result2: MarketVouchersRules? = null
        // Bits 0, 1 and 2 track the three keys, and a bit stays set while its key is unseen.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    result0 = stringAdapter.fromJson(reader)
                    // A key present with a JSON null clears its bit too, so it becomes null rather
                    // than "".
                    mask0 = mask0 and -2
                }
                1 -> {
                    result1 = stringAdapter.fromJson(reader)
                    mask0 = mask0 and -3
                }
                2 -> {
                    result2 = marketVouchersRulesAdapter.fromJson(reader)
                    // -5 clears bit 2.
                    mask0 = mask0 and -5
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 means all three low bits are clear. For example, JSON lacking voucherId
        // leaves -1 and -2 and -5 = 0xfffffffa, so the reflective path sets voucherId to "".
        if (mask0 == 0xfffffff8.toInt()) {
            return Voucher(
                result0,
                result1,
                result2
            )
        } else {
            // Looked up once and stored. Concurrent first calls may each store an equivalent
            // constructor.
            val localConstructor: Constructor<Voucher> = this.constructorRef ?:
                    Voucher::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                            MarketVouchersRules::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
                    it }
            return localConstructor.newInstance(
                result0,
                result1,
                result2,
                mask0,
                null
            )
        }
    }

    /**
     * Writes all three keys in a fixed order, null values included, and passes them to the writer.
     */
    override fun toJson(writer: JsonWriter, value_: Voucher?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("voucherEndTime")
        stringAdapter.toJson(writer, value_.voucherEndTime)
        writer.name("voucherId")
        stringAdapter.toJson(writer, value_.voucherId)
        writer.name("marketVouchersRules")
        marketVouchersRulesAdapter.toJson(writer, value_.marketVouchersRules)
        writer.endObject()
    }
}
