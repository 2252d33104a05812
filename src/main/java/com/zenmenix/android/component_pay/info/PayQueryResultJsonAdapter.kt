/*
 * Converts PayQueryResult to and from JSON while keeping the Kotlin default for orderStatus when
 * the key is absent. fromJson records in a bitmask whether the key was seen. If it was seen, the
 * constructor is called directly. If it was not, a synthetic constructor is found by reflection,
 * cached, and given the mask so the default applies.
 */
package com.zenmenix.android.component_pay.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PayQueryResultJsonAdapter(moshi: Moshi) : JsonAdapter<PayQueryResult>() {
    private val options: JsonReader.Options = JsonReader.Options.of("orderStatus")
    private val orderStatusAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "orderStatus")
    /**
     * Cached after the first reflective lookup; the volatile field lets other threads see the
     * stored constructor.
     */
    @Volatile
    private var constructorRef: Constructor<PayQueryResult>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"PayQueryResult"})"
    }

    override fun fromJson(reader: JsonReader): PayQueryResult {
        var orderStatus: Int? = null
        // Bit 0 set means orderStatus was not present, so its default should be used.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    orderStatus = orderStatusAdapter.fromJson(reader)
                    // Clearing bit 0 marks the key as present even when its value is JSON null.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"orderStatus":null} leaves the mask at 0xfffffffe and gives a null status. {}
        // leaves the mask at -1, which takes the reflective path and yields -1.
        return if (mask0 == 0xfffffffe.toInt()) {
            PayQueryResult(orderStatus = orderStatus)
        } else {
            val localConstructor: Constructor<PayQueryResult> = this.constructorRef ?:
                PayQueryResult::class.java.getDeclaredConstructor(Int::class.javaObjectType,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // The trailing null fills the marker parameter that separates this synthetic
            // constructor from the public one.
            localConstructor.newInstance(orderStatus, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: PayQueryResult?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("orderStatus")
        orderStatusAdapter.toJson(writer, value_.orderStatus)
        writer.endObject()
    }
}
