/*
 * Converts DataIndexInfo to and from a JSON object with Moshi. fromJson parses each known key with
 * stringAdapter or doubleAdapter and clears one mask bit per field it reads, and toJson writes all
 * four fields in a fixed order. If any field is absent, the Kotlin defaults constructor is found
 * once by reflection, cached in constructorRef and given the mask.
 */
package com.zenmenix.android.component_news.info

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DataIndexInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DataIndexInfo>() {
    /**
     * Null until first needed; volatile so other threads see the cached constructor once it is
     * stored.
     */
    @Volatile
    @JvmField
    var constructorRef: Constructor<DataIndexInfo>? = null

    /**
     * Position in this list is the index selectName returns, so it must match the when branches in
     * fromJson.
     */
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of("indShortName", "indUniCode",
        "curPrice", "changeRate")
    @JvmField
    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "indShortName")
    @JvmField
    val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
        emptySet(), "curPrice")

    override fun fromJson(reader: JsonReader): DataIndexInfo {
        reader.beginObject()
        var indShortName: String? = null
        var indUniCode: String? = null
        var curPrice = 0.0
        var changeRate = 0.0
        // A bit stays set while its field is missing from the JSON
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null throws here because the property is a non-null String.
                    indShortName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "indShortName", "indShortName", reader)
                    // Bits 1, 2, 4 and 8 map to indexes 0 to 3; a repeated key clears the same bit
                    // again and its later value wins.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    indUniCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "indUniCode", "indUniCode", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    curPrice = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("curPrice",
                        "curPrice", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    changeRate = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("changeRate",
                        "changeRate", reader)
                    mask0 = mask0 and 8.inv()
                }
                -1 -> {
                    // Unknown keys are skipped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with its low four bits cleared, so every key was read and both casts hold.
        if (mask0 == -16) {
            return DataIndexInfo(
                indShortName = indShortName as String,
                indUniCode = indUniCode as String,
                curPrice = curPrice,
                changeRate = changeRate
            )
        }
        // Missing fields are filled in by the synthetic defaults constructor
        val localConstructor: Constructor<DataIndexInfo> = this.constructorRef
            ?: DataIndexInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                Double::class.javaPrimitiveType, Double::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
        // Example: if only indShortName and curPrice were read, the mask is -6, so bits 2 and 8
        // make the constructor use defaults for indUniCode and changeRate; the last null fills the
        // marker parameter.
        return localConstructor.newInstance(indShortName, indUniCode, curPrice, changeRate, mask0, null)
    }

    /**
     * A null value is rejected rather than written; all four keys are always written.
     */
    override fun toJson(writer: JsonWriter, value: DataIndexInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable" +
                    " values.")
        }
        writer.beginObject()
        writer.name("indShortName")
        stringAdapter.toJson(writer, value.indShortName)
        writer.name("indUniCode")
        stringAdapter.toJson(writer, value.indUniCode)
        writer.name("curPrice")
        doubleAdapter.toJson(writer, value.curPrice)
        writer.name("changeRate")
        doubleAdapter.toJson(writer, value.changeRate)
        writer.endObject()
    }

    override fun toString(): String {
        return (StringBuilder(35).append("GeneratedJsonAdapter(").append("DataIndexInfo")
            .append(')')).toString()
    }
}
