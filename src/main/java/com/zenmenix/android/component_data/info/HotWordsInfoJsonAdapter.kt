/*
 * Converts HotWordsInfo to and from JSON with Moshi. fromJson clears one mask bit per field it
 * reads. If both fields appeared, it calls the constructor directly; otherwise it calls a cached
 * defaults constructor with the mask so missing fields take their defaults. toJson always writes
 * both fields.
 */
package com.zenmenix.android.component_data.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HotWordsInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HotWordsInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name", "detailUrl")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "name")

    @Volatile
    private var constructorRef: Constructor<HotWordsInfo>? = null

    override fun fromJson(reader: JsonReader): HotWordsInfo {
        var name: String? = null

        var detailUrl: String? = null

        // Bit 0 tracks name and bit 1 tracks detailUrl; a set bit means that key never appeared.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws, while an absent key leaves the default in
                    // place.
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                            "name", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    detailUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("detailUrl",
                            "detailUrl", reader)
                    mask = mask and 2.inv()
                }
                else -> {
                    //ignore
                }
            }
        }
        reader.endObject()
        // 0xfffffffc is -1 with bits 0 and 1 cleared. Example: {"name":"a"} leaves the mask at
        // 0xfffffffe, so the reflective path supplies detailUrl's default.
        if (mask == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return HotWordsInfo(
                    name = name as String,
                    detailUrl = detailUrl as String)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            var constructor: Constructor<HotWordsInfo>? = this.constructorRef
            if (constructor == null) {
                // The parameters are the two strings, a primitive int mask and the marker class;
                // the result is cached in constructorRef for later calls.
                constructor = HotWordsInfo::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructor
            }
            return constructor.newInstance(name, detailUrl, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: HotWordsInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("detailUrl")
        stringAdapter.toJson(writer, value.detailUrl)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 34 matches the output: 21 prefix characters, 12 for the class name and 1 for
        // the parenthesis.
        val sb: StringBuilder = StringBuilder(34)
        sb.append("GeneratedJsonAdapter(").append("HotWordsInfo").append(')')
        return sb.toString()
    }
}
