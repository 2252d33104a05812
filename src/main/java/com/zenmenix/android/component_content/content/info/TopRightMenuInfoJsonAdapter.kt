/*
 * Converts TopRightMenuInfo to and from a JSON object keyed ligIcon, nigIcon, position and url.
 * fromJson accepts the keys in any order, skips unknown keys and clears one bit of mask0 for each
 * field it reads. If any field is missing, it uses the reflective defaults constructor, cached in
 * constructorRef. toJson always writes all four keys.
 */
package com.zenmenix.android.component_content.content.info

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class TopRightMenuInfoJsonAdapter(moshi: Moshi) : JsonAdapter<TopRightMenuInfo>() {
    public override fun toString(): String = buildString(38) {
            append("GeneratedJsonAdapter(").append("TopRightMenuInfo").append(')')
        }

    /**
     * The order of these keys fixes the selectName indices 0 to 3 used in fromJson, so reordering
     * them would send values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ligIcon", "nigIcon", "position",
        "url")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "ligIcon")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
        "position")

    /**
     * Volatile so that a constructor looked up on one thread is visible to other threads; threads
     * racing here only repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<TopRightMenuInfo>? = null

    override fun fromJson(reader: JsonReader): TopRightMenuInfo {
        var ligIcon: String? = null
        var nigIcon: String? = null
        // This 0 is only a placeholder: if position never appears, bit 2 stays set and the
        // constructor uses the default 1.
        var position: Int = 0
        var url: String? = null
        // Every bit starts set, meaning "use the default". JSON holding only url clears bit 3,
        // leaving 0xfffffff7, so ligIcon and nigIcon become empty and position becomes 1.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws a JsonDataException naming the field and path,
                    // instead of falling back to the default.
                    ligIcon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ligIcon",
                            "ligIcon", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    nigIcon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nigIcon",
                            "nigIcon", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    position = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position",
                            "position", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
                            reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The two are equal only when the low four bits are all cleared, meaning every key
        // appeared. A repeated key just overwrites the earlier value.
        return if (mask0 == 0xfffffff0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            TopRightMenuInfo(
                ligIcon = ligIcon as String,
                nigIcon = nigIcon as String,
                position = position,
                url = url as String
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<TopRightMenuInfo> = this.constructorRef ?:
                TopRightMenuInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(ligIcon, nigIcon, position, url, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: TopRightMenuInfo?) {
        // Null values are refused here; callers that need them wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ligIcon")
        stringAdapter.toJson(writer, value_.ligIcon)
        writer.name("nigIcon")
        stringAdapter.toJson(writer, value_.nigIcon)
        writer.name("position")
        intAdapter.toJson(writer, value_.position)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }
}
