/*
 * Converts AdInfo to and from JSON with Moshi. fromJson reads each known key into a nullable
 * local, then builds a default AdInfo and overwrites only the properties that appeared, so omitted
 * keys keep the class initializers. An explicit JSON null for any key except tag throws, while tag
 * accepts null and tracks its presence with a separate flag. toJson writes all twelve properties
 * in a fixed order.
 */
package com.zenmenix.android.component_topic.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AdInfoJsonAdapter(moshi: Moshi) : JsonAdapter<AdInfo>() {
    /**
     * The position of each name fixes the index selectName returns, and the when branches 0 to 11
     * depend on it, so adding or reordering a key means changing both together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ad_id",
      "ad_position", "ad_rate", "ad_type", "category_id", "channel_id", "isShown",
      "is_articlead", "proportion", "slot", "tag", "topic_id")

    /**
     * One adapter per value type is shared by every property of that type, so all eight string
     * properties go through this one.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "ad_id")

    /**
     * The primitive class is requested so the adapter yields a plain Int for JSON numbers.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "ad_position")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "isShown")

    /**
     * Because tag is typed Any, whatever JSON value appears there is kept as the generic object
     * Moshi builds for it.
     */
    private val objectAdapter: JsonAdapter<Any> = moshi.adapter(Any::class.java, emptySet(),
        "tag")

    override fun fromJson(reader: JsonReader): AdInfo {
        var result0: String? = null
        var result1: Int? = null
        var result2: String? = null
        var result3: String? = null
        var result4: String? = null
        var result5: String? = null
        var result6: Boolean? = null
        var result7: String? = null
        var result8: String? = null
        var result9: Int? = null
        var result10: Any? = null
        // A null check on result10 cannot tell a missing tag from an explicit null tag, so this
        // flag records presence; the numbering skips 11 for it, which is why topic_id lands in
        // result12.
        var result11Set: Boolean = false
        var result12: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Util.unexpectedNull raises an exception naming the property, the JSON key and
                // the reader's path, so {"ad_id":null} fails instead of leaving the empty default.
                0 -> result0 = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("ad_id",
                    "ad_id", reader)
                1 -> result1 = intAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("ad_position",
                    "ad_position", reader)
                2 -> result2 = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("ad_rate", "ad_rate", reader)
                3 -> result3 = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("ad_type",
                    "ad_type", reader)
                4 -> result4 = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("category_id",
                    "category_id", reader)
                5 -> result5 = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("channel_id",
                    "channel_id", reader)
                6 -> result6 = booleanAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("isShown",
                    "isShown", reader)
                7 -> result7 = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("is_articlead", "is_articlead", reader)
                8 -> result8 = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("proportion", "proportion", reader)
                9 -> result9 = intAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("slot", "slot", reader)
                10 -> {
                    result10 = objectAdapter.fromJson(reader)
                    result11Set = true
                }

                11 -> result12 = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("topic_id", "topic_id", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"ad_position":3} yields ad_position 3, ad_rate "1", is_articlead "0", isShown
        // false and empty strings for the other text properties.
        return AdInfo().apply { ad_id = result0 ?: this.ad_id
            ad_position = result1 ?: this.ad_position
            ad_rate = result2 ?: this.ad_rate
            ad_type = result3 ?: this.ad_type
            category_id = result4 ?: this.category_id
            channel_id = result5 ?: this.channel_id
            isShown = result6 ?: this.isShown
            is_articlead = result7 ?: this.is_articlead
            proportion = result8 ?: this.proportion
            slot = result9 ?: this.slot
            // Present-but-null stores null and absent keeps the initializer; both are null today,
            // but the flag keeps the two cases separate.
            tag = if (result11Set) result10 else this.tag
            topic_id = result12 ?: this.topic_id
        }
    }

    /**
     * Nothing is skipped on write: empty strings, zero ints and the tag value are all emitted
     * under their keys.
     */
    override fun toJson(writer: JsonWriter, value_: AdInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ad_id")
        stringAdapter.toJson(writer, value_.ad_id)
        writer.name("ad_position")
        intAdapter.toJson(writer, value_.ad_position)
        writer.name("ad_rate")
        stringAdapter.toJson(writer, value_.ad_rate)
        writer.name("ad_type")
        stringAdapter.toJson(writer, value_.ad_type)
        writer.name("category_id")
        stringAdapter.toJson(writer, value_.category_id)
        writer.name("channel_id")
        stringAdapter.toJson(writer, value_.channel_id)
        writer.name("isShown")
        booleanAdapter.toJson(writer, value_.isShown)
        writer.name("is_articlead")
        stringAdapter.toJson(writer, value_.is_articlead)
        writer.name("proportion")
        stringAdapter.toJson(writer, value_.proportion)
        writer.name("slot")
        intAdapter.toJson(writer, value_.slot)
        writer.name("tag")
        objectAdapter.toJson(writer, value_.tag)
        writer.name("topic_id")
        stringAdapter.toJson(writer, value_.topic_id)
        writer.endObject()
    }

    /**
     * The capacity matches the output exactly: "GeneratedJsonAdapter(" is 21 characters, "AdInfo"
     * 6 and ")" 1, totalling 28.
     */
    override fun toString(): String = buildString(28) { append("GeneratedJsonAdapter(").append("AdInfo").
    append(')') }

}
