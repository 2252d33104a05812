/*
 * Converts SJTStockInfo to and from JSON with the keys name, url, priceUpdown1, curPrice and
 * changeRate. fromJson clears a mask bit for each defaulted field it reads. If any of those fields
 * is missing, it hands the mask to a cached reflective constructor so the missing fields take
 * their defaults. curPrice has no default, so it is left null when absent and its bit is never
 * cleared. toJson always writes all five keys.
 */
package com.zenmenix.android.component_news.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SJTStockInfoJsonAdapter(moshi: Moshi) : JsonAdapter<SJTStockInfo>() {
    private val options: Options = Options.of("name", "url", "priceUpdown1", "curPrice",
        "changeRate")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
        emptySet(), "priceUpdown1")

    /**
     * curPrice gets its own adapter so that a JSON null is accepted for it, unlike with
     * doubleAdapter.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
        emptySet(), "curPrice")

    override fun fromJson(reader: JsonReader): SJTStockInfo {
        // Both primitive fields start at 0.0 so the reflective call never passes null for a
        // primitive double parameter, which would make newInstance throw IllegalArgumentException.
        var priceUpdown1: Double? = 0.0
        reader.beginObject()
        var changeRate: Double? = priceUpdown1
        // Bits 0, 1, 2 and 4 belong to name, url, priceUpdown1 and changeRate. Bit 3 belongs to
        // curPrice and always stays set.
        var mask = -1
        var name: String? = null
        var url: String? = null
        var curPrice: Double? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    url = stringAdapter.fromJson(reader)
                    if (url == null) {
                        throw Util.unexpectedNull("url", "url", reader)
                    }
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    priceUpdown1 = doubleAdapter.fromJson(reader)
                    if (priceUpdown1 == null) {
                        throw Util.unexpectedNull("priceUpdown1", "priceUpdown1", reader)
                    }
                    mask = mask and 0xfffffffb.toInt()
                }
                // There is no null check and no mask update, so a JSON null and a missing key both
                // leave curPrice null.
                3 -> curPrice = nullableDoubleAdapter.fromJson(reader)
                4 -> {
                    changeRate = doubleAdapter.fromJson(reader)
                    if (changeRate == null) {
                        throw Util.unexpectedNull("changeRate", "changeRate", reader)
                    }
                    mask = mask and 0xffffffef.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffe8 has every bit set except bits 0, 1, 2 and 4. Example:
        // {"name":"A","priceUpdown1":1.5} leaves the mask at 0xfffffffa, so url and changeRate get
        // their defaults "" and 0.0 through the reflective branch.
        return if (mask == 0xffffffe8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly.
            SJTStockInfo(
                name = name as String,
                url = url as String,
                priceUpdown1 = priceUpdown1 as Double,
                curPrice = curPrice,
                changeRate = changeRate as Double
            )
        } else {
            // Reflectively invoke the Kotlin-generated constructor that applies the default
            // values for the parameters not marked as supplied in the bit mask.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<SJTStockInfo> = this.constructorRef ?:
            SJTStockInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                Double::class.javaPrimitiveType, Double::class.javaObjectType,
                Double::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The arguments follow the parameter list given to getDeclaredConstructor: the five
            // fields, then the mask, then null for the marker.
            localConstructor.newInstance(
                name,
                url,
                priceUpdown1,
                curPrice,
                changeRate,
                mask,
                /*DefaultConstructorMarker*/null
            )
        }
    }

    /**
     * A null value throws rather than being written as JSON null; callers who want null output
     * wrap the adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value: SJTStockInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)

        writer.name("url")
        stringAdapter.toJson(writer, value.url)

        writer.name("priceUpdown1")
        doubleAdapter.toJson(writer, value.priceUpdown1)

        writer.name("curPrice")
        // The nullable adapter writes JSON null when curPrice is null.
        nullableDoubleAdapter.toJson(writer, value.curPrice)

        writer.name("changeRate")
        doubleAdapter.toJson(writer, value.changeRate)

        writer.endObject()
    }

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("SJTStockInfo").append(')')
    }

    /**
     * Cached on the first incomplete object; it is volatile so the stored constructor is visible
     * across threads.
     */
    @Volatile
    private var constructorRef: Constructor<SJTStockInfo>? = null
}
