/*
 * Reads and writes TopOne as a JSON object with the keys articleTitle, articleId and
 * articleSourceId. fromJson reads the object key by key and records in a bit mask which properties
 * were present. If every key was found, it calls the normal constructor. Otherwise it calls a
 * reflective constructor that fills in defaults from that mask, and that constructor is cached in
 * constructorRef after the first lookup. toJson writes the three keys in a fixed order.
 */
package com.zenmenix.android.component_fm.info

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TopOneJsonAdapter(moshi: Moshi) : JsonAdapter<TopOne>() {

    /**
     * selectName returns the index of a key in this list, so this order must match the branches 0,
     * 1 and 2 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("articleTitle", "articleId", "articleSourceId")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "articleTitle")

    /**
     * One Int adapter serves both articleId and articleSourceId.
     */
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "articleId")

    @Volatile
    private var constructorRef: Constructor<TopOne>? = null

    override fun fromJson(reader: JsonReader): com.zenmenix.android.component_fm.info.TopOne {
        var articleTitle: String? = null
        var articleId: Int? = 0
        var articleSourceId: Int? = 0

        reader.beginObject()
        // Starts with every bit set. Each property that is read clears its own bit (1, 2 or 4), so
        // a bit still set means that key was absent.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // articleTitle
                    articleTitle = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("articleTitle", "articleTitle", reader)
                    mask = mask and 1.inv()
                } 1 -> {
                    articleId = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("articleId", "articleId", reader)
                    mask = mask and 2.inv()
                } 2 -> {
                    articleSourceId = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("articleSourceId", "articleSourceId", reader)
                    mask = mask and 4.inv()
                } -1 -> {
                    // selectName returns -1 for an unknown key without consuming it, so the name
                    // and its value are both skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Every property was read, so no defaults are needed
        if (mask == -8) {
            // -1 with bits 1, 2 and 4 cleared is -8. The casts hold here because each read threw
            // on a JSON null.
            return TopOne(articleTitle as String, articleId as Int, articleSourceId as Int)
        }

        // The defaults constructor takes the three property types, then the mask as an Int, then
        // the marker type.
        val localConstructor: Constructor<TopOne> = constructorRef
            ?: TopOne::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.java,
                Int::class.java,
                Int::class.java,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                constructorRef = it
            }

        // If the JSON has only articleTitle and articleId, the mask is -4 and bit 4 is still set,
        // so articleSourceId takes its default.
        return localConstructor.newInstance(articleTitle, articleId, articleSourceId, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: com.zenmenix.android.component_fm.info.TopOne?) {
        // Throws instead of writing JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("articleTitle")
        stringAdapter.toJson(writer, value_.articleTitle)
        writer.name("articleId")
        intAdapter.toJson(writer, value_.articleId)
        writer.name("articleSourceId")
        intAdapter.toJson(writer, value_.articleSourceId)
        writer.endObject()
    }

    override fun toString(): String {
        // 28 is the exact length of "GeneratedJsonAdapter(TopOne)".
        return buildString(28) {
            append("GeneratedJsonAdapter(")
            append("TopOne")
            append(')')
        }
    }
}
