/*
 * Converts PeopleWatchInfo to and from a JSON object with the string keys title, linkUrl and
 * picUrl. fromJson accepts the keys in any order and clears one bit of an int mask for each key it
 * reads. If all three keys are present it calls the ordinary constructor; otherwise it passes the
 * mask to a cached reflective constructor. toJson always writes all three keys.
 */
package com.zenmenix.android.component_news.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PeopleWatchInfoJsonAdapter(moshi: Moshi) : JsonAdapter<PeopleWatchInfo>() {
    /**
     * selectName returns the position of the key in this list, so the branches in fromJson must
     * keep this order.
     */
    private val options: Options = Options.of("title", "linkUrl", "picUrl")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "title")

    override fun fromJson(reader: JsonReader): PeopleWatchInfo {
        reader.beginObject()
        var title: String? = null
        var linkUrl: String? = null
        var picUrl: String? = null
        // Starts with every bit set. Reading title, linkUrl and picUrl clears bits 0, 1 and 2, so
        // a complete object ends at 0xfffffff8.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        // A JSON null fails here instead of falling back to a default. A repeated
                        // key simply overwrites the earlier value.
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    linkUrl = stringAdapter.fromJson(reader)
                    if (linkUrl == null) {
                        throw Util.unexpectedNull("linkUrl", "linkUrl", reader)
                    }
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    picUrl = stringAdapter.fromJson(reader)
                    if (picUrl == null) {
                        throw Util.unexpectedNull("picUrl", "picUrl", reader)
                    }
                    mask = mask and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: with only title and picUrl present, the mask ends at 0xfffffffa. The reflective
        // branch then runs, and the still-set bit for linkUrl makes the constructor use its
        // default instead of the null passed for it.
        return if (mask == 0xfffffff8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly.
            PeopleWatchInfo(
                title = title as String,
                linkUrl = linkUrl as String,
                picUrl = picUrl as String
            )
        } else {
            // Reflectively invoke the Kotlin-generated constructor that applies the default
            // values for the parameters not marked as supplied in the bit mask.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<PeopleWatchInfo> = this.constructorRef ?:
            PeopleWatchInfo::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The argument order must match the parameter types passed to getDeclaredConstructor
            // above.
            localConstructor.newInstance(
                title,
                linkUrl,
                picUrl,
                mask,
                /*DefaultConstructorMarker*/null
            )
        }
    }

    /**
     * A null value throws instead of being written as JSON null; wrap the adapter with nullSafe to
     * allow null.
     */
    override fun toJson(writer: JsonWriter, value: PeopleWatchInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)

        writer.name("linkUrl")
        stringAdapter.toJson(writer, value.linkUrl)

        writer.name("picUrl")
        stringAdapter.toJson(writer, value.picUrl)

        writer.endObject()
    }

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("PeopleWatchInfo").append(')')
    }

    /**
     * Filled on the first incomplete object. It is volatile so other threads see the stored
     * constructor, and concurrent first calls only repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<PeopleWatchInfo>? = null
}
