/*
 * Converts between JSON objects with "isShow" and "remark" keys and UserPointResultData, reading
 * each value through a delegate adapter from the supplied Moshi instance. fromJson records in a
 * bitmask which keys appeared. If both appeared it calls the two-argument constructor directly;
 * otherwise it uses a reflectively found constructor that receives the mask, so missing values are
 * left to the class. toJson always writes both keys.
 */
package com.zenmenix.android.component_usercenter.check

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserPointResultDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UserPointResultData>() {

    /**
     * Key order fixes the indexes that selectName returns: 0 is isShow, 1 is remark, and -1 is any
     * other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("isShow", "remark")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "isShow")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "remark")

    @Volatile
    private var constructorRef: Constructor<UserPointResultData>? = null

    override fun fromJson(reader: JsonReader): UserPointResultData {
        var result: UserPointResultData? = null
        // Each property read clears its bit; any bit left set means the default constructor value is used
        var mask0 = -1

        var isShow: Int = 0
        var remark: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields never
                    // make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for isShow throws rather than leaving 0, while remark below
                    // accepts null.
                    isShow = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isShow", "isShow",
                        reader)

                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    remark = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.endObject()
        // The mask equals -1 with its two lowest bits cleared only when both keys were read. For
        // example, JSON with only isShow leaves the mask at -2, which sends parsing down the
        // reflective branch.
        if (mask0 == 0xfffffffc.toInt()) {
            result = UserPointResultData(isShow, remark)
        } else {
            // The lookup runs only while the volatile field is empty and its result is then
            // reused. The trailing int parameter takes the mask, and the marker parameter is given
            // null.
            val localConstructor: Constructor<UserPointResultData> =
                this.constructorRef ?: UserPointResultData::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType, String::class.java,
                    Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            result = localConstructor.newInstance(isShow, remark, mask0, null)
        }
        return result!!

    }

    /**
     * Null input throws instead of producing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: UserPointResultData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("isShow")
        intAdapter.toJson(writer, value_.isShow)

        writer.name("remark")
        stringAdapter.toJson(writer, value_.remark)

        writer.endObject()
    }

    /**
     * 41 is only the initial capacity of the builder and does not limit the text.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("UserPointResultData").append(')')
    }
}
