/*
 * Converts the InfoNewsRead data class to and from JSON objects through Moshi. fromJson clears one
 * mask bit for each known key it reads. When both keys were present, it calls the primary
 * constructor directly. Otherwise it reflectively calls the Kotlin default-arguments constructor
 * with the mask, so that constructor fills in the defaults for the missing properties.
 */
package com.zenmenix.android.component_news.info

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class InfoNewsReadJsonAdapter(moshi: Moshi) : JsonAdapter<InfoNewsRead>() {

    private val options: JsonReader.Options = JsonReader.Options.of("id", "timeMillis")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "timeMillis")

    /**
     * The reflective constructor is looked up once and cached; if two threads race, each performs
     * the same lookup, and either result can be stored.
     */
    @Volatile
    private var constructorRef: Constructor<InfoNewsRead>? = null

    override fun fromJson(reader: JsonReader): InfoNewsRead {
        // Starting at 0 instead of null keeps the reflective call valid when the key is absent,
        // because a primitive long parameter cannot receive null.
        var timeMillis: Long? = 0
        reader.beginObject()

        var id: String? = null

        // Each bit cleared in the mask marks a property read from JSON
        var mask0 = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    timeMillis =
                        longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeMillis", "timeMillis", reader)
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.endObject()

        // Clearing bits 0 and 1 from -1 gives -4, meaning both keys were read. For {"id":"a"}, the
        // mask is -2, so the reflective path runs and bit 1 makes the constructor use the default
        // of 0 for timeMillis.
        return if (mask0 == -4) {
            InfoNewsRead(
                id = id as String,
                timeMillis = timeMillis!!
            )
        } else {
            var localConstructor: Constructor<InfoNewsRead>? = constructorRef
            if (localConstructor == null) {
                localConstructor = InfoNewsRead::class.java.getDeclaredConstructor(
                    String::class.java,
                    Long::class.java,
                    Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef = localConstructor
            }
            localConstructor.newInstance(
                id,
                timeMillis,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: InfoNewsRead?) {
        value?:throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("timeMillis")
        longAdapter.toJson(writer, value.timeMillis)
        writer.endObject()
    }

    override fun toString(): String {
        // 34 is the exact length of the produced text: 21 + 12 + 1 characters.
        val mask = 34
        return StringBuilder(mask)
            .append("GeneratedJsonAdapter(").append("InfoNewsRead").append(')')
            .toString()
    }
}
