/*
 * Reads and writes XiaoMiPayData as a JSON object with the keys cpOrderId, cpUserInfo and
 * feeValue. fromJson matches each key by its index in options, keeps values in locals and builds
 * the result at the end, while toJson writes the three keys back in a fixed order. Both directions
 * use one string adapter and one boxed-integer adapter taken from the given Moshi.
 */
package com.zenmenix.android.component_pay.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class XiaoMiPayDataJsonAdapter(moshi: Moshi) : JsonAdapter<XiaoMiPayData>() {

    /**
     * The index order here must match the when branches in fromJson: 0 is cpOrderId, 1 is
     * cpUserInfo and 2 is feeValue.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cpOrderId", "cpUserInfo",
            "feeValue")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "cpOrderId")

    /**
     * The boxed Integer type lets a JSON null come back as null, whereas Moshi's adapter for
     * primitive int rejects null.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "feeValue")

    override fun fromJson(reader: JsonReader): XiaoMiPayData {
        reader.beginObject()
        var cpOrderId: String? = null
        var cpUserInfo: String? = null
        var feeValue: Int? = null

        while (reader.hasNext()) {
            // An absent key or a JSON null leaves its field null, since this class applies no
            // defaults, and a repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> cpOrderId = stringAdapter.fromJson(reader)
                1 -> cpUserInfo = stringAdapter.fromJson(reader)
                2 -> feeValue = integerAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return XiaoMiPayData(cpOrderId, cpUserInfo, feeValue)
    }

    override fun toJson(writer: JsonWriter, value: XiaoMiPayData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cpOrderId")
        stringAdapter.toJson(writer, value.cpOrderId)

        writer.name("cpUserInfo")
        stringAdapter.toJson(writer, value.cpUserInfo)

        writer.name("feeValue")
        integerAdapter.toJson(writer, value.feeValue)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(XiaoMiPayData)"
}
