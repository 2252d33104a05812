/*
 * Converts HistoryInfo to and from a JSON object with the keys total, list, pageNum, pageSize,
 * pages and size. The constructor prepares one Int adapter shared by the five counters and one
 * adapter for the mutable list of History items. fromJson gathers values into locals while
 * clearing a mask bit per key seen. It then calls the plain constructor when every key was
 * present, or otherwise the default-argument constructor cached in constructorRef. toJson writes
 * all six keys in a fixed order.
 */
package com.zenmenix.android.component_history.history.service

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type

@Suppress("DEPRECATION")
class HistoryInfoJsonAdapter(moshi: Moshi) : JsonAdapter<HistoryInfo>() {

    /**
     * Each name's position is both the selectName index and the mask bit used in fromJson: total
     * is 0 and bit 0, list is 1 and bit 1, size is 5 and bit 5. Reordering this list means
     * changing the branches and bits too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "total",
        "list",
        "pageNum",
        "pageSize",
        "pages",
        "size"
    )

    /**
     * This one adapter decodes and encodes total, pageNum, pageSize, pages and size, although it
     * is requested under the name total.
     */
    private val intAdapter: JsonAdapter<Int>

    private val listAdapter: JsonAdapter<MutableList<History>?>

    // Cached synthetic constructor that applies default values for absent fields
    @Volatile
    private var constructorRef: Constructor<HistoryInfo>? = null

    init {
        intAdapter = moshi.adapter(
            Int::class.javaPrimitiveType!!,
            emptySet(),
            "total"
        )
        // The list adapter is requested for MutableList<History>, the exact type of the list
        // property.
        val type: Type = Types.newParameterizedType(MutableList::class.java, History::class.java)
        val listAdapter = moshi.adapter<MutableList<History>?>(
            type,
            emptySet(),
            "list"
        )
        this.listAdapter = listAdapter
    }
    /**
     * A capacity of 33 equals the result's length: 21 characters for the prefix, 11 for
     * HistoryInfo and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("HistoryInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): HistoryInfo {
        var total: Int = 0
        var list: MutableList<History>? = null
        var pageNum: Int = 0
        var pageSize: Int = 0
        var pages: Int = 0
        var size: Int = 0
        // Starts with every bit set. A bit among the low six that is still set after the loop
        // marks a key that never appeared.
        var mask0: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // Keys may come in any order. A repeated key overwrites the earlier value, and its bit
            // stays cleared.
            when (reader.selectName(options)) {
                0 -> {
                    // A null for total, or for any other Int key below, throws the exception from
                    // Util.unexpectedNull instead of defaulting to 0.
                    total = this.intAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull(
                        "total",
                        "total",
                        reader
                    )
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // A JSON null is stored as it is and still counts as present, clearing bit 1.
                    list = this.listAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    pageNum = this.intAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull(
                        "pageNum",
                        "pageNum",
                        reader
                    )
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    pageSize = this.intAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull(
                        "pageSize",
                        "pageSize",
                        reader
                    )
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    pages = this.intAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull(
                        "pages",
                        "pages",
                        reader
                    )
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    size = this.intAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull(
                        "size",
                        "size",
                        reader
                    )
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                -1 -> {
                    // selectName does not consume an unmatched name, so the name and its value are
                    // both skipped to reach the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only when all six keys are present is mask0 exactly 0xffffffc0, meaning -1 with bits 0
        // to 5 cleared.
        return if (mask0 == 0xffffffc0.toInt()) {
            HistoryInfo(
                total	= total,
                list	= list,
                pageNum	= pageNum,
                pageSize	= pageSize,
                pages	= pages,
                size	= size
            )
        } else {
            // Example: if only list and pageSize arrive, bits 1 and 3 are cleared and mask0 is
            // 0xfffffff5. The constructor then takes HistoryInfo's declared defaults, 0, for
            // total, pageNum, pages and size. Those defaults equal the locals' starting values, so
            // both branches yield the same object unless the defaults change.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<HistoryInfo> = this.constructorRef ?:
            HistoryInfo::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                MutableList::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // The mask goes after the six values, and null fills the final marker parameter.
            localConstructor.newInstance(
                total,
                list,
                pageNum,
                pageSize,
                pages,
                size,
                mask0,
                null
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: HistoryInfo?
    ) {
        // A null root is refused here; a nullSafe() wrapper writes the JSON null itself without
        // calling this method.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All six names are written in this order on every call. How a null list appears is up to
        // listAdapter and the writer.
        writer.beginObject()
        writer.name("total")
        this.intAdapter.toJson(writer, value_.total)
        writer.name("list")
        this.listAdapter.toJson(writer, value_.list)
        writer.name("pageNum")
        this.intAdapter.toJson(writer, value_.pageNum)
        writer.name("pageSize")
        this.intAdapter.toJson(writer, value_.pageSize)
        writer.name("pages")
        this.intAdapter.toJson(writer, value_.pages)
        writer.name("size")
        this.intAdapter.toJson(writer, value_.size)
        writer.endObject()
    }
}
