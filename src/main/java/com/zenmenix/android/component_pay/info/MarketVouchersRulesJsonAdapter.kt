/*
 * Converts MarketVouchersRules to and from a JSON object keyed by its five property names.
 * fromJson reads each known name, records which fields appeared in a bitmask and then builds the
 * object. When all five appeared it calls the constructor directly. Otherwise it uses a cached
 * reflective constructor, which fills the missing ones with the class defaults. toJson writes all
 * five fields in a fixed order through the shared string and integer adapters.
 */
package com.zenmenix.android.component_pay.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class MarketVouchersRulesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MarketVouchersRules>() {
    /**
     * The index of each name here is the branch number in fromJson's when, so reordering this list
     * means changing those branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "vouchersTitle", "vouchersType", "vouchersMoneyCode",
        "vouchersDiscountMoney", "voucherId")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(),
        "vouchersTitle")

    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType, emptySet(),
        "vouchersType")

    /**
     * Marked Volatile so that a constructor looked up on one thread is seen by others; if two
     * threads race, both only repeat the lookup.
     */
    @Volatile
    private var cachedConstructor: Constructor<MarketVouchersRules>? = null

    override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("MarketVouchersRules").append(')') }

    override fun fromJson(reader: JsonReader): MarketVouchersRules {
        var vouchersTitle: String? = null
        var vouchersType: Int? = null
        var vouchersMoneyCode: String? = null
        var vouchersDiscountMoney: String? = null
        var voucherId: String? = null
        // Starts with all bits set, and reading a field clears its bit: title 0x1, type 0x2, money
        // code 0x4, discount 0x8, id 0x10. A bit left set marks a field that was absent.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be skipped as well as the name, or the reader would treat the
                    // value as the next name.
                    reader.skipValue()
                }
                0 -> {
                    vouchersTitle = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    vouchersType = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    vouchersMoneyCode = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    vouchersDiscountMoney = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    voucherId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
            }
        }
        reader.endObject()
        // If all five names appeared, only the upper 27 bits remain set. If only the title and id
        // appear, the mask is 0xffffffee, so the default path runs. An explicit JSON null still
        // clears its bit, which keeps null rather than the default.
        return if (mask0 == 0xffffffe0.toInt()) {
            MarketVouchersRules(
                vouchersTitle = vouchersTitle,
                vouchersType = vouchersType,
                vouchersMoneyCode = vouchersMoneyCode,
                vouchersDiscountMoney = vouchersDiscountMoney,
                voucherId = voucherId
            )
        } else {
            // This looks up the default-argument constructor: the five fields, an int mask of
            // which parameters take their defaults, and a marker parameter.
            val localConstructor =
                this.cachedConstructor ?: MarketVouchersRules::class.java.getDeclaredConstructor(
                    String::class.java, Int::class.javaObjectType, String::class.java,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.cachedConstructor = it }
            // The mask passed here is mask0 itself, so each bit still set makes that field take
            // its declared default ("" or 0), and the trailing null fills the marker slot.
            localConstructor.newInstance(
                vouchersTitle, vouchersType, vouchersMoneyCode, vouchersDiscountMoney, voucherId,
                mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: MarketVouchersRules?) {
        // This adapter only writes non-null values; a nullable value has to go through a nullSafe
        // wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("vouchersTitle")
        stringAdapter.toJson(writer, value_.vouchersTitle)
        writer.name("vouchersType")
        integerAdapter.toJson(writer, value_.vouchersType)
        writer.name("vouchersMoneyCode")
        stringAdapter.toJson(writer, value_.vouchersMoneyCode)
        writer.name("vouchersDiscountMoney")
        stringAdapter.toJson(writer, value_.vouchersDiscountMoney)
        writer.name("voucherId")
        stringAdapter.toJson(writer, value_.voucherId)
        writer.endObject()
    }
}
