/*
 * Reads and writes BubbleClickedInfo JSON for Moshi. fromJson walks the object's keys and clears a
 * bit in mask0 for each field it reads. It then calls the plain constructor when both keys
 * appeared, or else the reflective defaults constructor so that absent fields take their declared
 * defaults. toJson always writes both keys.
 */
package com.zenmenix.android.component_mine.bubble.service

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BubbleClickedInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BubbleClickedInfo>() {
    /**
     * selectName returns 0 for id, 1 for endType and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "endType")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    @Volatile
    private var constructorRef: Constructor<BubbleClickedInfo>? = null

    override fun fromJson(reader: JsonReader): BubbleClickedInfo {
        var constructorRef = constructorRef
        // All bits set means no field read yet; bit 0 stands for id and bit 1 for endType.
        var mask0 = -1
        var id: String? = null
        var endType: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // id
                    id = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000001.inv()
                }
                1 -> {
                    // endType
                    endType = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000002.inv()
                }
            }
        }
        reader.endObject()
        // -4 is -1 with bits 0 and 1 cleared, so both keys were present and no defaults are
        // needed.
        if (mask0 == -4) {
            return BubbleClickedInfo(
                    id = id,
                    endType = endType
            )
        }
        // The lookup is cached in the volatile field; concurrent first calls may both perform it,
        // which only repeats the work.
        if (constructorRef == null) {
            constructorRef = BubbleClickedInfo::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = constructorRef

        }
        // Set bits in mask0 tell this constructor which parameters get their defaults; with only
        // id present the mask is -2, so endType becomes an empty string.
        return constructorRef.newInstance(
                id,
                endType,
                mask0,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value: BubbleClickedInfo?) {
        // Nullable values must go through nullSafe() instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)

        writer.name("endType")
        stringAdapter.toJson(writer, value.endType)

        writer.endObject()
    }

    override fun toString(): String {
        return buildString(39) {
            append("GeneratedJsonAdapter(").append("BubbleClickedInfo").append(')')
        }
    }
}
