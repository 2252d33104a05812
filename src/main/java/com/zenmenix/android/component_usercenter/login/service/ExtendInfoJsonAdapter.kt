/*
 * Converts ExtendInfo to and from JSON objects with fields type and key. Writing emits both fields
 * in a fixed order. Reading takes fields in any order, skips unknown names, rejects explicit
 * nulls, and tracks which fields appeared in a bit mask so that absent ones fall back to the data
 * class defaults.
 */
package com.zenmenix.android.component_usercenter.login.service

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExtendInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ExtendInfo>() {

    /**
     * selectName returns this list's index: 0 for type, 1 for key, -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "key")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "key")

    /**
     * Cached defaults constructor; volatile so a reference stored by one thread is visible to
     * others, and two threads racing only repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ExtendInfo>? = null

    override fun toJson(writer: JsonWriter, value_: ExtendInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        intAdapter.toJson(writer, value_.type)
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): ExtendInfo {
        var type: Int = 0
        var key: String? = null
        // All bits start set; clearing bit 0 records that type was read, and clearing bit 1
        // records that key was read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
                            reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key",
                            "key", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: with both fields present, -1 with bits 0 and 1 cleared equals 0xfffffffc and
        // takes the direct path; with only type present the mask stays 0xfffffffe, and the
        // defaults path supplies the empty key.
        if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ExtendInfo(type, key as String)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ExtendInfo> =
                    this.constructorRef ?: ExtendInfo::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // The trailing null fills the constructor-marker parameter. key may be null here
            // only when its bit tells the constructor to replace it.
            return localConstructor.newInstance(type, key, mask0, null)
        }
    }

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("ExtendInfo").append(')')
    }
}
