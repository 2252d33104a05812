/*
 * Converts ColumnAddPlayListInfo to and from a JSON object whose only known key is "total", with
 * Moshi's String adapter handling the value. fromJson records in a bit mask whether total arrived,
 * then calls the direct constructor when it did or a reflectively found one when it did not.
 * toJson writes the same single key back.
 */
package com.zenmenix.android.component_fm.column.service

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class ColumnAddPlayListInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ColumnAddPlayListInfo>() {

    /**
     * selectName yields 0 for "total" and -1 for any other key, whose name and value are then
     * skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("total")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "total")

    /**
     * Filled on the first fallback so the reflective lookup is not repeated; if two threads race,
     * each just performs the lookup once.
     */
    @Volatile
    private var constructorRef: Constructor<ColumnAddPlayListInfo>? = null

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("ColumnAddPlayListInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): ColumnAddPlayListInfo {
        var total: String? = null
        // A cleared bit marks a property that was read from the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for total is rejected here rather than being stored, so total is
                    // null after the loop only when the key was absent.
                    total = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total", "total", reader)
                    mask0 = mask0 and 1.inv()
                }
            }
        }
        reader.endObject()
        // Clearing bit 0 of -1 gives 0xfffffffe, which is -2, so this branch runs exactly when
        // total was read.
        return if (mask0 == 0xfffffffe.toInt()) {
            ColumnAddPlayListInfo(
                total = total as String
            )
        } else {
            // Missing properties fall back to their defaults through the synthetic constructor
            val localConstructor = this.constructorRef ?:
                    ColumnAddPlayListInfo::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask still has bit 0 set, which tells the constructor to use total's default
            // instead of the null passed; the final null fills the marker parameter.
            localConstructor.newInstance(total, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, info: ColumnAddPlayListInfo?) {
        if (info == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("total")
        stringAdapter.toJson(writer, info.total)
        writer.endObject()
    }
}
