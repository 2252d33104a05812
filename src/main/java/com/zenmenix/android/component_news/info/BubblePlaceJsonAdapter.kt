/*
 * Converts BubblePlace to and from JSON objects with Moshi. fromJson matches each key to an index
 * through options, reads the value with that field's adapter, and clears one bit of mask for each
 * field it sees; unknown keys are skipped. When all seven keys appear, it calls the primary
 * constructor. Otherwise it calls the Kotlin defaults constructor, whose set mask bits fill in the
 * data class defaults for absent keys. toJson writes all seven keys in a fixed order. The nested
 * list goes through cxBubblePlaceListAdapter, so each child place is read and written by the
 * adapter Moshi supplies for BubblePlace.
 */
package com.zenmenix.android.component_news.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BubblePlaceJsonAdapter(moshi: Moshi) : JsonAdapter<BubblePlace>() {

    /**
     * The order of keys here fixes the indices that selectName returns, and the when branches in
     * fromJson depend on those indices.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "position",
        "positionName",
        "createTime",
        "level",
        "parentId",
        "cxBubblePlaceList"
    )

    /**
     * Used only for id, whose property is non-null, so fromJson rejects a JSON null for id.
     */
    private val idAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "id"
    )

    /**
     * Shared by the five nullable string fields; a JSON null is accepted and stored as null rather
     * than replaced by the empty-string default.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "position"
    )

    private val cxBubblePlaceListAdapter: JsonAdapter<List<BubblePlace>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java, BubblePlace::class.java
        ), emptySet(), "cxBubblePlaceList"
    )

    /**
     * Caches the reflective constructor lookup after the first partial object; volatile so other
     * threads see the stored reference.
     */
    @Volatile
    private var constructorRef: Constructor<BubblePlace>? = null

    override fun fromJson(reader: JsonReader): BubblePlace {
        var id: String? = null
        var position: String? = null
        var positionName: String? = null
        var createTime: String? = null
        var level: String? = null
        var parentId: String? = null
        var cxBubblePlaceList: List<BubblePlace>? = null
        // Starts with all bits set. Bit n (0x01 for id through 0x40 for cxBubblePlaceList) is
        // cleared once key n is read, so a bit still set means that key was absent.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null id throws, while an absent id keeps its bit set and takes
                    // the default.
                    id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id", "id", reader
                    )
                    mask = mask.and(0x01.inv())
                }
                1 -> {
                    position = stringAdapter.fromJson(reader)
                    // The bit is cleared even when the value is null, so an explicit null replaces
                    // the default "".
                    mask = mask.and(0x02.inv())
                }
                2 -> {
                    positionName = stringAdapter.fromJson(reader)
                    mask = mask.and(0x04.inv())
                }
                3 -> {
                    createTime = stringAdapter.fromJson(reader)
                    mask = mask.and(0x08.inv())
                }
                4 -> {
                    level = stringAdapter.fromJson(reader)
                    mask = mask.and(0x10.inv())
                }
                5 -> {
                    parentId = stringAdapter.fromJson(reader)
                    mask = mask.and(0x20.inv())
                }
                6 -> {
                    // A null list throws, while a missing list falls back to emptyList through the
                    // defaults constructor.
                    cxBubblePlaceList = cxBubblePlaceListAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "cxBubblePlaceList",
                        "cxBubblePlaceList",
                        reader
                    )
                    mask = mask.and(0x40.inv())
                }
                -1 -> {
                    // Unknown name, skip.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffff80 is -1 with the low seven bits cleared, which means every key was present.
        // Example: input with only id and position gives mask 0xfffffffc, so the other five fields
        // take their defaults.
        return if (mask == 0xffffff80.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            BubblePlace(
                id = id!!,
                position = position,
                positionName = positionName,
                createTime = createTime,
                level = level,
                parentId = parentId,
                cxBubblePlaceList = cxBubblePlaceList!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<BubblePlace> = this.constructorRef ?:
            BubblePlace::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
                .also { this.constructorRef = it }
            // Set mask bits tell this constructor to ignore the matching arguments and use
            // defaults, so the nulls passed for absent fields are never stored; the trailing null
            // fills the marker parameter.
            localConstructor.newInstance(
                id,
                position,
                positionName,
                createTime,
                level,
                parentId,
                cxBubblePlaceList,
                mask,
                null
            )
        }
    }

    /**
     * Callers must wrap this adapter with nullSafe() to write a null object; the nullable fields
     * inside are passed to stringAdapter as they are.
     */
    override fun toJson(writer: JsonWriter, value_: BubblePlace?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value_.id)
        writer.name("position")
        stringAdapter.toJson(writer, value_.position)
        writer.name("positionName")
        stringAdapter.toJson(writer, value_.positionName)
        writer.name("createTime")
        stringAdapter.toJson(writer, value_.createTime)
        writer.name("level")
        stringAdapter.toJson(writer, value_.level)
        writer.name("parentId")
        stringAdapter.toJson(writer, value_.parentId)
        writer.name("cxBubblePlaceList")
        cxBubblePlaceListAdapter.toJson(writer, value_.cxBubblePlaceList)
        writer.endObject()
    }

    /**
     * Fixed label for logging; capacity 33 is the exact length of the label.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("BubblePlace").append(')')
    }

}
