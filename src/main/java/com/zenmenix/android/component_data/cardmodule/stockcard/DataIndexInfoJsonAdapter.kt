/*
 * Converts DataIndexInfo to and from JSON with Moshi, reading the six known keys and skipping any
 * others. fromJson records which keys it saw in a bit mask. When all six arrive it calls the
 * primary constructor; otherwise it calls the Kotlin default-argument constructor, looked up by
 * reflection once and cached, so missing properties take their declared defaults. toJson always
 * writes all six keys in a fixed order.
 */
package com.zenmenix.android.component_data.cardmodule.stockcard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DataIndexInfoJsonAdapter(moshi: Moshi) : JsonAdapter<DataIndexInfo>() {
    /**
     * The position of each name here is the index that selectName returns, and the when branches
     * in fromJson depend on it, so reordering would put values into the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "sessionId", "indShortName", "indUniCode",
        "curPrice", "changeRate", "priceUpdown1"
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "sessionId")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "indShortName")

    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.java, emptySet(), "curPrice")

    /**
     * Volatile so that a constructor looked up on one thread is seen by other threads; two threads
     * racing only repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<DataIndexInfo>? = null

    override fun fromJson(reader: JsonReader): DataIndexInfo {
        var curPrice = 0.0
        var priceUpdown1 = 0.0
        var changeRate = 0.0
        // A bit still set in mask marks a property absent from the JSON, which then takes its default
        var mask = -1
        // Missing strings stay null, but they reach the constructor only while their mask bit is
        // still set, so the default replaces them.
        var sessionId: String? = null
        var indShortName: String? = null
        var indUniCode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown name returns -1, and it is skipped together with its value; a key
            // repeated in the JSON overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Only sessionId accepts a JSON null; the other branches throw on null instead
                    // of falling back to the default.
                    sessionId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    indShortName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("indShortName", "indShortName", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    indUniCode = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("indUniCode", "indUniCode", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    curPrice = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("curPrice", "curPrice", reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    changeRate = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("changeRate", "changeRate", reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    priceUpdown1 = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("priceUpdown1", "priceUpdown1", reader)
                    mask = mask and 0x20.inv()
                }
            }
        }
        reader.endObject()
        // Clearing the six low bits of -1 gives -64, so this path is taken only when every key
        // appeared. If only sessionId was missing, mask is -63, and the reflective constructor
        // gives sessionId its default of an empty string.
        if (mask == -64) {
            return DataIndexInfo(
                sessionId,
                indShortName as String, indUniCode as String, curPrice, changeRate, priceUpdown1
            )
        }
        val localConstructor: Constructor<DataIndexInfo> = this.constructorRef
            ?: DataIndexInfo::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java,
                Double::class.java, Double::class.java, Double::class.java,
                Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            sessionId, indShortName, indUniCode, curPrice, changeRate, priceUpdown1, mask, null
        )
    }

    override fun toJson(writer: JsonWriter, value: DataIndexInfo?) {
        // Null values must be wrapped with nullSafe(); this adapter never writes a JSON null for
        // the whole object.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sessionId")
        nullableStringAdapter.toJson(writer, value.sessionId)

        writer.name("indShortName")
        stringAdapter.toJson(writer, value.indShortName)

        writer.name("indUniCode")
        stringAdapter.toJson(writer, value.indUniCode)

        writer.name("curPrice")
        doubleAdapter.toJson(writer, value.curPrice)

        writer.name("changeRate")
        doubleAdapter.toJson(writer, value.changeRate)

        writer.name("priceUpdown1")
        doubleAdapter.toJson(writer, value.priceUpdown1)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(DataIndexInfo)"
    }
}
