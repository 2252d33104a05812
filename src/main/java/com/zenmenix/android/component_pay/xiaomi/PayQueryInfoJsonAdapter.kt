/*
 * Converts PayQueryInfo to and from a JSON object with the keys subs and inApp, using one non-null
 * String adapter for both. A key present with a JSON null stops parsing with the exception built
 * by unexpectedNull, while a missing key only leaves its mask bit set. With both keys present the
 * primary constructor is called directly. Otherwise a cached, reflectively found constructor that
 * takes the mask fills each missing field with "".
 */
package com.zenmenix.android.component_pay.xiaomi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonUtil
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
class PayQueryInfoJsonAdapter(moshi: Moshi) : JsonAdapter<PayQueryInfo>() {
    /**
     * Position decides the branch: 0 is subs, 1 is inApp.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("subs", "inApp")

    private val subsAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "subs")

    @Volatile
    private var constructorRef: Constructor<PayQueryInfo>? = null

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("PayQueryInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): PayQueryInfo {
        var result0: String? = null
        var result1: String? = null
        // Bit 0 is subs and bit 1 is inApp. A set bit marks a key not yet read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // The elvis throw rejects null, so result0 is never null once bit 0 is
                    // cleared.
                    result0 = subsAdapter.fromJson(reader) ?: throw
                            JsonUtil.unexpectedNull("subs", "subs", reader)
                    mask0 = mask0 and -2
                }
                1 -> {
                    result1 = subsAdapter.fromJson(reader) ?: throw
                            JsonUtil.unexpectedNull("inApp", "inApp", reader)
                    mask0 = mask0 and -3
                }
            }
        }
        reader.endObject()
        // Both bits clear means both results were assigned non-null, so the casts below cannot
        // fail. Example: {"subs":"a"} gives 0xfffffffe and goes to the reflective path, where
        // inApp becomes "".
        if (mask0 == 0xfffffffc.toInt()) {
            return PayQueryInfo(
                result0 as String,
                result1 as String
            )
        } else {
            // Cached after the first miss. The marker parameter type selects the constructor that
            // takes the default mask.
            val localConstructor: Constructor<PayQueryInfo> = this.constructorRef ?:
                    PayQueryInfo::class.java.getDeclaredConstructor(String::class.java,
                            String::class.java, Int::class.javaPrimitiveType,
                            JsonUtil.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
                    it }
            return localConstructor.newInstance(
                result0,
                result1,
                mask0,
                null
            )
        }
    }

    /**
     * Both fields are non-null, so both keys are always written.
     */
    override fun toJson(writer: JsonWriter, value_: PayQueryInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("subs")
        subsAdapter.toJson(writer, value_.subs)
        writer.name("inApp")
        subsAdapter.toJson(writer, value_.inApp)
        writer.endObject()
    }
}
