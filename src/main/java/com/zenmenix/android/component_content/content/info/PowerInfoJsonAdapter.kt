/*
 * Converts PowerInfo to and from a JSON object with the single key power. A present key must hold
 * a non-null number. An absent key sends construction through the reflective constructor, which
 * applies the default. toJson always writes the key.
 */
package com.zenmenix.android.component_content.content.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class PowerInfoJsonAdapter(moshi: Moshi) : JsonAdapter<PowerInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("power")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "power")


    @Volatile
    private var constructorRef: Constructor<PowerInfo>? = null
    override fun fromJson(reader: JsonReader): PowerInfo {
        var power: Int = 0
        reader.beginObject()
        // Only bit 0 matters here: reading power clears it, so a complete object leaves
        // 0xfffffffe.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for power throws rather than yielding the default.
                    power = intAdapter.fromJson(reader)
                            ?: throw unexpectedNull("power", "power", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask == 0xfffffffe.toInt()) {
            return PowerInfo(power)
        }
        // The property was absent: let the synthetic constructor apply its default
        @Suppress("UNCHECKED_CAST") if (constructorRef == null) {
            // The parameters are power, the int mask and the marker type, in that order.
            constructorRef = PowerInfo::class.java.getDeclaredConstructor(Int::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
        }
        val localConstructor: Constructor<PowerInfo> = constructorRef!!
        // For {} the mask stays -1, so the 0 held in power is ignored and the default applies,
        // giving PowerInfo(0).
        return localConstructor.newInstance(power, mask, null)
    }

    override fun toJson(writer: JsonWriter, info: PowerInfo?) {
        if (info == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("power")
        intAdapter.toJson(writer, info.power)
        writer.endObject()
    }

    /**
     * 31 is the exact length: 21 + 9 + 1.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("PowerInfo")
                .append(')')
    }
}
