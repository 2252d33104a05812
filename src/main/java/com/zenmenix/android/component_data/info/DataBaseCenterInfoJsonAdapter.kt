/*
 * Converts DataBaseCenterInfo to and from JSON with Moshi, using one delegate adapter per property
 * type. fromJson reads keys in any order and records which of the seven known keys appeared by
 * clearing bits in a mask. When all seven keys are present, it calls the primary constructor
 * directly; otherwise it goes through the reflective defaults constructor. toJson writes all seven
 * keys in a fixed order. The only mutable state is the cached constructor, which is filled on the
 * first read that lacks a key.
 */
package com.zenmenix.android.component_data.info

import com.zenmenix.android.component_data.cardmodule.productcard.ProductInfo
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DataBaseCenterInfoJsonAdapter(moshi: Moshi) : JsonAdapter<DataBaseCenterInfo>() {
    /**
     * The index of each name here is what selectName returns, so the when branches 0 to 6 in
     * fromJson depend on this exact order.
     */
    private val options = JsonReader.Options.of(
        "name", "copyWriting", "fontColor", "boxColor", "dataBases", "isInsert", "index")

    /**
     * A non-null String adapter, used for both name and copyWriting; fromJson turns a JSON null
     * for either of them into an error.
     */
    private val nameAdapter = moshi.adapter<String>(String::class.java, emptySet(), "name")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "fontColor")
    private val dataBasesAdapter = moshi.adapter<List<ProductInfo>>(Types.newParameterizedType(List::class.java, ProductInfo::class.java), emptySet(), "dataBases")

    private val isInsertAdapter = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "isInsert")
    private val indexAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "index")

    @Volatile
    private var constructorRef: Constructor<DataBaseCenterInfo>? = null

    override fun toString(): String {
        return StringBuilder(40).append("GeneratedJsonAdapter(").append("DataBaseCenterInfo").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): DataBaseCenterInfo {
        reader.beginObject()
        // Each cleared bit marks a property that was present in the JSON
        var _mask: Int = -1
        var name: String? = null
        var copyWriting: String? = null
        var fontColor: String? = null
        var boxColor: String? = null
        var dbs: List<ProductInfo>? = null
        // This is only a placeholder: if isInsert is absent, bit 0x20 stays set and the defaults
        // constructor uses its declared default instead of this false.
        var isInsert = false
        var index: Int? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // For unknown keys, both the name and the value are skipped so the reader
                    // stays aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A null for a required property throws at once, naming the property and the
                    // JSON path.
                    name = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                    _mask = _mask and 1.inv()
                }
                1 -> {
                    copyWriting = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("copyWriting", "copyWriting", reader)
                    _mask = _mask and 2.inv()
                }
                2 -> {
                    fontColor = nullableStringAdapter.fromJson(reader)
                    _mask = _mask and 4.inv()
                }
                3 -> {
                    boxColor = nullableStringAdapter.fromJson(reader)
                    _mask = _mask and 8.inv()
                }
                4 -> {
                    dbs = dataBasesAdapter.fromJson(reader)
                    _mask = _mask and 0x10.inv()
                }
                5 -> {
                    isInsert = isInsertAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isInsert", "isInsert", reader)
                    _mask = _mask and 0x20.inv()
                }
                6 -> {
                    index = indexAdapter.fromJson(reader)
                    _mask = _mask and 0x40.inv()
                }
            }
        }
        reader.endObject()
        // -1 with its low seven bits cleared is -128, meaning every key was seen; the !! cannot
        // fail there, because the required keys reject null while reading.
        return if (_mask == -128) {
            DataBaseCenterInfo(name!!, copyWriting!!, fontColor, boxColor, dbs, isInsert, index)
        } else {
            // Example: JSON with only name and copyWriting leaves _mask = -4, and the still-set
            // bits 0x04 to 0x40 make this constructor use the declared defaults for the other five
            // parameters.
            val localConstructor = constructorRef ?:
            DataBaseCenterInfo::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java,
                String::class.java, List::class.java,
                Boolean::class.javaPrimitiveType, Int::class.javaObjectType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // The mask and a null marker fill the two trailing parameters of the constructor
            // looked up above.
            localConstructor.newInstance(name, copyWriting, fontColor, boxColor, dbs, isInsert, index, _mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: DataBaseCenterInfo?) {
        if (value_ == null) {
            // Null values are rejected rather than written, so callers must wrap this adapter with
            // nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys are written in a fixed order, nullable ones included, using the same names that
        // options matches when reading.
        writer.beginObject()
        writer.name("name")
        nameAdapter.toJson(writer, value_.name)
        writer.name("copyWriting")
        nameAdapter.toJson(writer, value_.copyWriting)
        writer.name("fontColor")
        nullableStringAdapter.toJson(writer, value_.fontColor)
        writer.name("boxColor")
        nullableStringAdapter.toJson(writer, value_.boxColor)
        writer.name("dataBases")
        dataBasesAdapter.toJson(writer, value_.dataBases)
        writer.name("isInsert")
        isInsertAdapter.toJson(writer, value_.isInsert)
        writer.name("index")
        indexAdapter.toJson(writer, value_.index)
        writer.endObject()
    }
}
