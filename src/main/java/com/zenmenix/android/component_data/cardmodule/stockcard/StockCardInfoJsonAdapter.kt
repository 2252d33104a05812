/*
 * Converts StockCardInfo to and from JSON objects, handing each value to a string, nullable-string
 * or double adapter taken from the supplied Moshi. Reading records in a bit mask which of the
 * eight keys appeared. When all eight appear, the primary constructor is called directly;
 * otherwise Kotlin's default-arguments constructor, found by reflection and cached, fills the
 * missing properties with their declared defaults. Writing emits all eight keys in declaration
 * order.
 */
package com.zenmenix.android.component_data.cardmodule.stockcard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StockCardInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StockCardInfo>() {

    /**
     * Key order fixes the indices that selectName returns and so the cases below; index i matches
     * mask bit i.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "name",
        "logoUrl",
        "detailUrl",
        "code",
        "curPrice",
        "changeRate",
        "priceUpdown1",
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * Shared by logoUrl, detailUrl and code; unlike stringAdapter, its result may be null without
     * an error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "logoUrl")
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(), "curPrice")

    /**
     * Caches the reflective constructor lookup; two threads may both perform it, and the later
     * write replaces an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<StockCardInfo>? = null

    override fun fromJson(reader: JsonReader): StockCardInfo {
        var id: String? = null
        var name: String? = null
        var logoUrl: String? = null
        var detailUrl: String? = null
        var code: String? = null
        // The doubles start at 0.0, not null, because the reflective call passes them into
        // primitive double parameters, which reject null; the bit still set in the mask makes the
        // constructor ignore these placeholders.
        var curPrice: Double? = 0.0
        var changeRate: Double? = 0.0
        var priceUpdown1: Double? = 0.0
        // Each field read clears its bit; missing fields keep their bit set and take the default value
        var mask = -1
        reader.beginObject()
        // Keys may arrive in any order; a repeated key overwrites the earlier value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys (index -1) are discarded together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // An explicit JSON null for id is an error, whereas an absent id falls back to
                    // the empty default.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                    mask = mask and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                    mask = mask and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    logoUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    // An explicit null still clears the bit, so JSON null for detailUrl yields
                    // null rather than its default empty string.
                    detailUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    code = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFEF.toInt()
                }
                5 -> {
                    curPrice = doubleAdapter.fromJson(reader)
                    if (curPrice == null) {
                        throw Util.unexpectedNull("curPrice", "curPrice", reader)
                    }
                    mask = mask and 0xFFFFFFDF.toInt()
                }
                6 -> {
                    changeRate = doubleAdapter.fromJson(reader)
                    if (changeRate == null) {
                        throw Util.unexpectedNull("changeRate", "changeRate", reader)
                    }
                    mask = mask and 0xFFFFFFBF.toInt()
                }
                7 -> {
                    priceUpdown1 = doubleAdapter.fromJson(reader)
                    if (priceUpdown1 == null) {
                        throw Util.unexpectedNull("priceUpdown1", "priceUpdown1", reader)
                    }
                    mask = mask and 0xFFFFFF7F.toInt()
                }
            }
        }
        reader.endObject()
        // All eight low bits cleared means every key was present. Example: an object with only id
        // and name leaves mask 0xFFFFFFFC, so bits 2 to 7 tell the constructor to default the
        // other six.
        if (mask == 0xFFFFFF00.toInt()) {
            return StockCardInfo(
                id!!,
                name!!,
                logoUrl,
                detailUrl,
                code,
                curPrice!!,
                changeRate!!,
                priceUpdown1!!,
            )
        } else {
            // Synthetic constructor that fills in the defaults for the bits still set in the mask
            val constructorToUse = constructorRef ?: StockCardInfo::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, java.lang.Double.TYPE, java.lang.Double.TYPE,
                java.lang.Double.TYPE, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // The trailing null fills the marker parameter that distinguishes this constructor
            // from the primary one.
            return constructorToUse.newInstance(
                id, name, logoUrl, detailUrl, code, curPrice, changeRate, priceUpdown1, mask, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: StockCardInfo?) {
        // This adapter cannot write a null value itself; wrapping it with nullSafe handles null.
        if (value_ == null) throw NullPointerException(NPE_MSG)
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("logoUrl")
        nullableStringAdapter.toJson(writer, value_.logoUrl)
        writer.name("detailUrl")
        nullableStringAdapter.toJson(writer, value_.detailUrl)
        writer.name("code")
        nullableStringAdapter.toJson(writer, value_.code)
        writer.name("curPrice")
        doubleAdapter.toJson(writer, value_.curPrice)
        writer.name("changeRate")
        doubleAdapter.toJson(writer, value_.changeRate)
        writer.name("priceUpdown1")
        doubleAdapter.toJson(writer, value_.priceUpdown1)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(StockCardInfo)"
    }

    companion object {
        private const val NPE_MSG =
            "value_ was null! Wrap in .nullSafe() to write nullable values."
    }
}
