/*
 * Converts TopicListInfo to and from a JSON object with the keys data, pageNum, pageSize, pages,
 * size and total. The constructor gets a list adapter for the TopicInfo entries and a single Int
 * adapter that all five counters share. fromJson reads keys in any order into locals and clears
 * one mask bit per key it sees. It then builds the object directly, or, when any key was absent,
 * through the default-argument constructor kept in constructorRef. toJson writes all six keys back
 * in a fixed order.
 */
package com.zenmenix.android.component_focus.focus.service

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type

@Suppress("DEPRECATION")
class TopicListInfoJsonAdapter(moshi: Moshi) : JsonAdapter<TopicListInfo>() {

    /**
     * The position of each name here is the index selectName returns, and fromJson's branches and
     * mask bits follow it: data is branch 0 and bit 0, total is branch 5 and bit 5. Reordering
     * this list means changing both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "data",
        "pageNum",
        "pageSize",
        "pages",
        "size",
        "total"
    )

    private val dataAdapter: JsonAdapter<List<TopicInfo>?>

    /**
     * One adapter serves all five Int properties, although it is requested under the name of the
     * first of them, pageNum.
     */
    private val intAdapter: JsonAdapter<Int>

    // Cached synthetic constructor that applies default values for absent fields
    @Volatile
    private var constructorRef: Constructor<TopicListInfo>? = null

    init {
        // MutableList and List both map to java.util.List, so this type matches the
        // List<TopicInfo>? property.
        val type: Type = Types.newParameterizedType(
            MutableList::class.java,
            TopicInfo::class.java
        )
        val dataAdapter = moshi.adapter<List<TopicInfo>?>(
            type,
            emptySet(),
            "data"
        )
        this.dataAdapter = dataAdapter
        intAdapter = moshi.adapter(
            Int::class.javaPrimitiveType!!,
            emptySet(),
            "pageNum"
        )
    }
    /**
     * A capacity of 35 is the exact length of the result: 21 characters for the prefix, 13 for
     * TopicListInfo and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("TopicListInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): TopicListInfo {
        var data: List<TopicInfo>? = null
        var pageNum: Int = 0
        var pageSize: Int = 0
        var pages: Int = 0
        var size: Int = 0
        var total: Int = 0
        // All bits start set, and each key read clears its own bit, so a bit still set among the
        // low six means that key never appeared.
        var mask0: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // Keys may arrive in any order. If a key repeats, the later value overwrites the
            // earlier one and its bit simply stays cleared.
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null is accepted here and still clears bit 0, so an explicit null
                    // replaces whatever default data would have had.
                    data = this.dataAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // A null for any Int key is rejected with the exception from
                    // Util.unexpectedNull rather than falling back to 0 or a default.
                    pageNum = this.intAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull(
                        "pageNum",
                        "pageNum",
                        reader
                    )
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    pageSize = this.intAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull(
                        "pageSize",
                        "pageSize",
                        reader
                    )
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    pages = this.intAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull(
                        "pages",
                        "pages",
                        reader
                    )
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    size = this.intAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull(
                        "size",
                        "size",
                        reader
                    )
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    total = this.intAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull(
                        "total",
                        "total",
                        reader
                    )
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                -1 -> {
                    // selectName leaves an unmatched name unread, so both the name and its value
                    // must be skipped before the loop moves on.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // When all six keys are present, only bits 0 to 5 are cleared: -1 with 0x3f removed is
        // 0xffffffc0, and the plain constructor receives every value read.
        return if (mask0 == 0xffffffc0.toInt()) {
            TopicListInfo(
                data	= data,
                pageNum	= pageNum,
                pageSize	= pageSize,
                pages	= pages,
                size	= size,
                total	= total
            )
        } else {
            // Example: with only data and total present, bits 0 and 5 are cleared and mask0 is
            // 0xffffffde. Bits 1 to 4 are still set, so this constructor uses the declared
            // defaults of pageNum, pageSize, pages and size. The lookup runs once, and later calls
            // reuse constructorRef.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<TopicListInfo> = this.constructorRef ?:
            TopicListInfo::class.java.getDeclaredConstructor(
                List::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // Locals for absent keys still hold 0 or null, but the constructor ignores those
            // values wherever the mask bit is set. The trailing null fills the marker parameter.
            localConstructor.newInstance(
                data,
                pageNum,
                pageSize,
                pages,
                size,
                total,
                mask0,
                null
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: TopicListInfo?
    ) {
        // A null root is never written by this method; a nullSafe() wrapper deals with null before
        // delegating here.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All six names are emitted in this fixed order, whatever order fromJson read them in. How
        // a null data value appears is left to dataAdapter and the writer.
        writer.beginObject()
        writer.name("data")
        this.dataAdapter.toJson(writer, value_.data)
        writer.name("pageNum")
        this.intAdapter.toJson(writer, value_.pageNum)
        writer.name("pageSize")
        this.intAdapter.toJson(writer, value_.pageSize)
        writer.name("pages")
        this.intAdapter.toJson(writer, value_.pages)
        writer.name("size")
        this.intAdapter.toJson(writer, value_.size)
        writer.name("total")
        this.intAdapter.toJson(writer, value_.total)
        writer.endObject()
    }
}
