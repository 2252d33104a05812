/*
 * Converts History objects to and from JSON objects with Moshi. fromJson reads keys in any order
 * through the options table and per-type delegate adapters, clearing one bit in a mask per key
 * seen. It then calls the plain constructor when all eight keys appeared, or else Kotlin's
 * defaults constructor, found by reflection once and cached. toJson writes all eight fields back
 * under the same names, and a JSON null for any key is rejected.
 */
package com.zenmenix.android.component_history.history.service

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HistoryJsonAdapter(moshi: Moshi) : JsonAdapter<History>() {

    /**
     * The index of each name is what selectName returns, so this order must match the when
     * branches in fromJson, where index n clears mask bit n.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "uid", "type", "newsId",
        "createDate", "title", "time", "isSelect"
    )

    /**
     * The String adapter is shared by id, uid, newsId, createDate and title.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "type")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "time")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isSelect")

    @Volatile
    private var constructorRef: Constructor<History>? = null

    override fun fromJson(reader: JsonReader): History? {
        var id: String? = null
        var uid: String? = null
        // These starting values are only placeholders, because the defaults constructor replaces
        // any argument whose mask bit is still set with History's own default.
        var type: Int? = 0
        var newsId: String? = null
        var createDate: String? = null
        var title: String? = null
        var time: Long? = 0L
        var isSelect: Boolean? = false
        // All 32 bits start set; a bit still set among the low eight means that parameter was
        // absent.
        var mask = -1 // signature bits

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null throws rather than being stored, so a key that is present always
                    // yields a non-null value.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id", "id", reader
                    )
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    uid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "uid", "uid", reader
                    )
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    type = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "type", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    newsId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "newsId", "newsId", reader
                    )
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    createDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "createDate", "createDate", reader
                    )
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "title", "title", reader
                    )
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    time = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("time", "time", reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    isSelect = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isSelect", "isSelect", reader)
                    mask = mask and 0xffffff7f.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName returns -1 without consuming the name, so both name and value are
                    // skipped to keep the reader aligned.
                    reader.skipValue()
                }
            }

        }
        reader.endObject()

        // Example: with all eight keys, bits 0 to 7 are cleared, giving 0xffffff00. With only id
        // and title, bits 0 and 5 are cleared, giving 0xffffffde, so the reflective branch runs. A
        // repeated key clears the same bit again, and its later value wins.
        return if (mask == 0xffffff00.toInt()) {
            // All parameters present, invoke the constructor.
            History(
                id as String,
                uid as String,
                type!!,
                newsId as String,
                createDate as String,
                title as String,
                time!!,
                isSelect!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            var localConstructor: Constructor<History>? = constructorRef
            if (localConstructor == null) {
                // The signature is the eight parameter types, then the int mask and the marker
                // type Kotlin adds; newInstance below passes arguments in this order, with null
                // for the marker.
                localConstructor = History::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Long::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef = localConstructor
            }
            localConstructor.newInstance(
                id,
                uid,
                type,
                newsId,
                createDate,
                title,
                time,
                isSelect,
                mask,
                null
            )
        }
    }

    /**
     * Writes all eight keys in the fixed order below; a null value throws instead of writing JSON
     * null.
     */
    override fun toJson(writer: JsonWriter, value: History?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("uid")
        stringAdapter.toJson(writer, value.uid)
        writer.name("type")
        intAdapter.toJson(writer, value.type)
        writer.name("newsId")
        stringAdapter.toJson(writer, value.newsId)
        writer.name("createDate")
        stringAdapter.toJson(writer, value.createDate)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("time")
        longAdapter.toJson(writer, value.time)
        writer.name("isSelect")
        booleanAdapter.toJson(writer, value.isSelect)
        writer.endObject()
    }

    override fun toString(): String {
        return ("GeneratedJsonAdapter(" + "History" + ")")
    }

}
