/*
 * Converts Magazine objects to and from a five-key JSON object with Moshi, and every value is a
 * string handled by one shared adapter. fromJson records which of the keys id, magazineUrl,
 * strDate, summary and title it has seen in a bit mask. With all five present it calls the
 * constructor directly. Otherwise it fills the gaps through Kotlin's synthetic defaults
 * constructor, found by reflection and cached in a volatile field. toJson writes the five keys
 * back in the same order.
 */
package com.zenmenix.android.component_fm.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MagazineJsonAdapter(moshi: Moshi) : JsonAdapter<Magazine>() {
    /**
     * The index of each name is both its when-branch and the mask bit it clears, from id at 0 to
     * title at 4.
     */
    private val options: JsonReader.Options = JsonReader.Options
        .of("id", "magazineUrl", "strDate", "summary", "title")

    /**
     * One String adapter serves all five properties.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "id")

    /**
     * Filled by the first parse that lacks a key. A race between threads only repeats the same
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Magazine>? = null

    override fun fromJson(reader: JsonReader): Magazine {
        // Starts with all bits set; each key that is read clears the bit matching its index.
        var mask = -1
        var _id: String? = null
        var _magazineUrl: String? = null
        var _strDate: String? = null
        var _summary: String? = null
        var _title: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {// Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    _id = stringAdapter.fromJson(reader)
                    if (_id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                    mask = mask and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    _magazineUrl = stringAdapter.fromJson(reader)
                    if (_magazineUrl == null) {
                        throw Util.unexpectedNull("magazineUrl", "magazineUrl", reader)
                    }
                    mask = mask and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    _strDate = stringAdapter.fromJson(reader)
                    if (_strDate == null) {
                        throw Util.unexpectedNull("strDate", "strDate", reader)
                    }
                    mask = mask and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    _summary = stringAdapter.fromJson(reader)
                    if (_summary == null) {
                        throw Util.unexpectedNull("summary", "summary", reader)
                    }
                    mask = mask and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    _title = stringAdapter.fromJson(reader)
                    if (_title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                    mask = mask and 0xFFFFFFEF.toInt()
                }
            }
        }
        reader.endObject()
        // -1 is 0xFFFFFFFF, and clearing bits 0 through 4 leaves 0xFFFFFFE0, which is -32 as an
        // Int. A body missing only title keeps bit 4 set, giving -16, and takes the reflective
        // branch.
        if (mask == -32) {// All parameters with default values are present, no need to use reflection.
            return Magazine(_id as String, _magazineUrl as String, _strDate as String, _summary as String, _title as String)
        } else {
            // Reflection, caching the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Magazine> = this.constructorRef ?: Magazine::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // mask goes in the Int slot so that each set low bit gives that parameter its default;
            // null fills the DefaultConstructorMarker slot.
            return localConstructor.newInstance(
                _id,
                _magazineUrl,
                _strDate,
                _summary,
                _title,
                mask,
                null
            )
        }
    }

    /**
     * A null value throws, so nullable values need nullSafe(). Otherwise all five keys are
     * written, each through the same String adapter used for reading.
     */
    override fun toJson(writer: JsonWriter, value: Magazine?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.stringAdapter.toJson(writer, value.id)
        writer.name("magazineUrl")
        this.stringAdapter.toJson(writer, value.magazineUrl)
        writer.name("strDate")
        this.stringAdapter.toJson(writer, value.strDate)
        writer.name("summary")
        this.stringAdapter.toJson(writer, value.summary)
        writer.name("title")
        this.stringAdapter.toJson(writer, value.title)
        writer.endObject()
    }

    override fun toString(): String {
        // 30 is the exact length: 21 characters for "GeneratedJsonAdapter(", 8 for "Magazine" and
        // 1 for the closing parenthesis.
        val string = StringBuilder(30)
            .append("GeneratedJsonAdapter(").append("Magazine").append(')')
            .toString()
        return string
    }
}
