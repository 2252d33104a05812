/*
 * Converts between JSON objects with "code", "msg" and "data" keys and UserPointResult, delegating
 * each value to an adapter from the supplied Moshi instance. The "data" value goes through
 * whatever adapter that instance provides for UserPointResultData. fromJson tracks the keys it has
 * seen in a three-bit mask, then constructs the object directly when all three appeared, or
 * otherwise through a cached reflective constructor that takes the mask. toJson writes all three
 * keys in a fixed order.
 */
package com.zenmenix.android.component_usercenter.check

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserPointResultJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UserPointResult>() {

    /**
     * selectName returns 0, 1 or 2 following this order, and the when branches and mask bits
     * mirror it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "msg", "data")

    private val codeAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "code")

    private val msgAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "msg")

    private val dataAdapter: JsonAdapter<UserPointResultData?> =
        moshi.adapter(UserPointResultData::class.java, emptySet(), "data")

    @Volatile
    private var constructorRef: Constructor<UserPointResult>? = null

    override fun fromJson(reader: JsonReader): UserPointResult {
        var result: UserPointResult? = null
        // Each property read clears its bit; any bit left set means the default constructor value is used
        var mask0 = -1
        // Stays null when "code" is absent, in which case only the reflective path receives it,
        // with its mask bit still set.
        var code: String? = null
        var msg: String? = null
        var data: UserPointResultData? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Only code rejects a JSON null; msg and data keep null values as read.
                    code = codeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
                        reader)

                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    msg = msgAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    data = dataAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
            }
        }
        reader.endObject()

        // This branch is reached only when all three bits were cleared, so code was read and is
        // non-null, which makes code!! hold. For example, JSON with only "msg" gives a mask of -1
        // and ~2, which is -3, so code and data go to the constructor as null.
        if (mask0 == 0xfffffff8.toInt()) {
            result = UserPointResult(code!!, msg, data)

        } else {
            // The first call stores the constructor in the volatile field, and later calls reuse
            // it without another lookup.
            val localConstructor: Constructor<UserPointResult> =
                this.constructorRef ?: UserPointResult::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, UserPointResultData::class.java,
                    Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }

            // The arguments must match the looked-up parameter list in order: the three
            // properties, then the mask, then null for the marker.
            result = localConstructor.newInstance(code, msg, data, mask0, null)
        }

        return result!!
    }

    override fun toJson(writer: JsonWriter, value_: UserPointResult?) {

        // Null input throws rather than emitting JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("code")
        codeAdapter.toJson(writer, value_.code)

        writer.name("msg")
        msgAdapter.toJson(writer, value_.msg)

        writer.name("data")
        dataAdapter.toJson(writer, value_.data)

        writer.endObject()
    }

    /**
     * 37 is only a starting size for the builder, not a limit on the result.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("UserPointResult").append(')')
    }
}
