/*
 * Converts RedPacketPowerInfo to and from a JSON object with keys errorCode, power and redmsg.
 * Every value may be JSON null, so no key is checked for null. Present keys clear their mask bits.
 * With all three keys, the plain constructor runs. Otherwise the reflective synthetic constructor
 * applies the defaults for the missing ones. toJson writes all three keys in a fixed order.
 */
package com.zenmenix.android.component_content.content.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RedPacketPowerInfoJsonAdapter(moshi: Moshi) : JsonAdapter<RedPacketPowerInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("errorCode", "power",
            "redmsg")

    /**
     * javaObjectType requests the boxed Integer, so JSON null reads as null instead of failing.
     * The same adapter serves both errorCode and power.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "errorCode")


    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "redmsg")


    @Volatile
    private var constructorRef: Constructor<RedPacketPowerInfo>? = null
    override fun fromJson(reader: JsonReader): RedPacketPowerInfo {
        var errorCode: Int? = null
        var power: Int? = null
        var redmsg: String? = null
        reader.beginObject()
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null here stays null instead of becoming the default 0, because
                    // the key was present and bit 0 is cleared.
                    errorCode = integerAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    power = integerAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    redmsg = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 means the three low bits were all cleared, so every key appeared.
        if (mask == 0xfffffff8.toInt()) {
            return RedPacketPowerInfo(errorCode, power, redmsg)
        }
        // Some properties were absent: let the synthetic constructor apply their defaults
        @Suppress("UNCHECKED_CAST") if (constructorRef == null) {
            // The boxed types match the two Int? parameters, and the primitive Int::class.java is
            // the mask.
            constructorRef = RedPacketPowerInfo::class.java.getDeclaredConstructor(Int::class.javaObjectType, Int::class.javaObjectType,
                    String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
        }
        val localConstructor: Constructor<RedPacketPowerInfo> = constructorRef!!
        // For {"errorCode": 3} the mask is 0xfffffffe, so power defaults to 0 and redmsg to null.
        return localConstructor.newInstance(errorCode, power, redmsg, mask, null)
    }

    override fun toJson(writer: JsonWriter, info: RedPacketPowerInfo?) {
        if (info == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("errorCode")
        // Null properties are handed to the writer as null, and whether they appear in the output
        // is left to the writer's null handling.
        integerAdapter.toJson(writer, info.errorCode)
        writer.name("power")
        integerAdapter.toJson(writer, info.power)
        writer.name("redmsg")
        stringAdapter.toJson(writer, info.redmsg)
        writer.endObject()
    }

    /**
     * 40 is the exact length: 21 + 18 + 1.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("RedPacketPowerInfo").append(')')
    }
}
