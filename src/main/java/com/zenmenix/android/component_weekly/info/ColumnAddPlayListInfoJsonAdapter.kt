/*
 * Converts ColumnAddPlayListInfo to and from JSON with Moshi, reading only the "total" key and
 * skipping all others. fromJson records in a bit mask whether total was present. When it was, the
 * primary constructor is called. Otherwise a reflective defaults constructor, looked up once and
 * cached in constructorRef, lets Kotlin supply the default.
 */
package com.zenmenix.android.component_weekly.info

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ColumnAddPlayListInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ColumnAddPlayListInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("total")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "total")

    @Volatile
    private var constructorRef: Constructor<ColumnAddPlayListInfo>? = null

    override fun fromJson(reader: JsonReader): ColumnAddPlayListInfo {
        var total: String? = null

        // Each set bit means "use the default". Reading total clears bit 0, so {"total":"3"} ends
        // with mask -2 (0xfffffffe), while {} leaves it at -1.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for total throws here instead of falling back to the default.
                    total = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "total", "total", reader)
                    mask = mask and 0x1.inv()
                }
            }

        }
        reader.endObject()

        // Every defaulted property was read: call the constructor directly
        return if (mask == 0xfffffffe.toInt()) {
            ColumnAddPlayListInfo(total as String)
        } else {
            // This constructor takes the arguments, the mask and a marker. Passing null as total
            // with bit 0 set makes it use the declared default.
            val localConstructor = constructorRef ?: ColumnAddPlayListInfo::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { constructorRef = it }
            localConstructor.newInstance(total, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: ColumnAddPlayListInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("total")
        stringAdapter.toJson(writer, value.total)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(43) {
            append("GeneratedJsonAdapter(").append("ColumnAddPlayListInfo").append(')')
        }
    }
}
