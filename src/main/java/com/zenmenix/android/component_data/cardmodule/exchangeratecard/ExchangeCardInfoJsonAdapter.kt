/*
 * Converts ExchangeCardInfo to and from a JSON object with the keys eng, ang, name, urlA, urlB,
 * urlC and data, using Moshi. Reading collects each key into a local variable and records which
 * keys appeared in a bit mask. That mask decides how the object is built: the plain constructor if
 * all seven keys were present, or otherwise the default-argument constructor found by reflection.
 * Writing emits all seven keys in a fixed order.
 */
package com.zenmenix.android.component_data.cardmodule.exchangeratecard

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull

class ExchangeCardInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ExchangeCardInfo>() {
    /**
     * The position of each name here is the index that selectName returns, and it matches both the
     * when branch and the mask bit, so eng is 0 and bit 0, and data is 6 and bit 6.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("eng", "ang", "name", "urlA", "urlB", "urlC", "data")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "eng")

    /**
     * Building a parameterized List type passes the element type DataRateItemInfo to Moshi, so
     * each element is decoded with its own adapter.
     */
    private val dataRateItemListAdapter: JsonAdapter<List<DataRateItemInfo>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            DataRateItemInfo::class.java), emptySet(), "data")

    @Volatile
    private var constructorRef: Constructor<ExchangeCardInfo>? = null

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("ExchangeCardInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): ExchangeCardInfo {
        var eng: String? = null
        var ang: String? = null
        var name: String? = null
        var urlA: String? = null
        var urlB: String? = null
        var urlC: String? = null
        var data: List<DataRateItemInfo>? = null
        // Every bit starts set, and each key that is read clears its bit i. For example, reading
        // only eng and data gives -1 and ~0x1 and ~0x40, which is 0xffffffbe.
        var mask0 = -1
        with(reader) {
            beginObject()
            while (hasNext()) {
                when (selectName(options)) {
                    -1 -> {
                        // Unknown name, skip it.
                        skipName()
                        // Keys that are not in options are skipped with their values, so extra
                        // JSON fields are ignored.
                        skipValue()
                    }
                    0 -> {
                        // A JSON null for a string key throws at once, while a missing key leaves
                        // the variable null and its bit set.
                        eng = stringAdapter.fromJson(reader) ?: throw unexpectedNull("eng",
                            "eng", reader)
                        mask0 = mask0 and 0xfffffffe.toInt()
                    }
                    1 -> {
                        ang = stringAdapter.fromJson(reader) ?: throw unexpectedNull("ang",
                            "ang", reader)
                        mask0 = mask0 and 0xfffffffd.toInt()
                    }
                    2 -> {
                        name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name",
                            "name", reader)
                        mask0 = mask0 and 0xfffffffb.toInt()
                    }
                    3 -> {
                        urlA = stringAdapter.fromJson(reader) ?: throw unexpectedNull("urlA",
                            "urlA", reader)
                        mask0 = mask0 and 0xfffffff7.toInt()
                    }
                    4 -> {
                        urlB = stringAdapter.fromJson(reader) ?: throw unexpectedNull("urlB",
                            "urlB", reader)
                        mask0 = mask0 and 0xffffffef.toInt()
                    }
                    5 -> {
                        urlC = stringAdapter.fromJson(reader) ?: throw unexpectedNull("urlC",
                            "urlC", reader)
                        mask0 = mask0 and 0xffffffdf.toInt()
                    }
                    6 -> {
                        // Unlike the string keys, data accepts a JSON null without throwing.
                        data = dataRateItemListAdapter.fromJson(reader)
                        mask0 = mask0 and 0xffffffbf.toInt()
                    }
                }
            }
            endObject()
            // 0xffffff80 has bits 0 to 6 cleared, which means all seven keys appeared, so the
            // casts cannot fail.
            return if (mask0 == 0xffffff80.toInt()) {
                ExchangeCardInfo(
                    eng = eng as String,
                    ang = ang as String,
                    name = name as String,
                    urlA = urlA as String,
                    urlB = urlB as String,
                    urlC = urlC as String,
                    data = data
                )
            } else {
                // The default-argument constructor takes the seven values, the mask, and a marker
                // parameter that is passed as null. Set bits tell it which parameters should take
                // their Kotlin defaults.
                val localConstructor: Constructor<ExchangeCardInfo> = this@ExchangeCardInfoJsonAdapter.constructorRef ?:
                        ExchangeCardInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                            String::class.java, String::class.java, String::class.java, String::class.java, List::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also{
                            this@ExchangeCardInfoJsonAdapter.constructorRef = it }
                localConstructor.newInstance(
                    eng,
                    ang,
                    name,
                    urlA,
                    urlB,
                    urlC,
                    data,
                    mask0,
                    null
                )
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: ExchangeCardInfo?) {
        if (value_ == null) {
            // A null value is rejected rather than written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            // Every key is written, including data, and the order here sets the order of keys in
            // the output.
            beginObject()
            name("eng")
            stringAdapter.toJson(writer, value_.eng)
            name("ang")
            stringAdapter.toJson(writer, value_.ang)
            name("name")
            stringAdapter.toJson(writer, value_.name)
            name("urlA")
            stringAdapter.toJson(writer, value_.urlA)
            name("urlB")
            stringAdapter.toJson(writer, value_.urlB)
            name("urlC")
            stringAdapter.toJson(writer, value_.urlC)
            name("data")
            dataRateItemListAdapter.toJson(writer, value_.data)
            endObject()
        }
    }
}
