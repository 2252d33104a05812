/*
 * Converts ThirdInfo to and from JSON objects with fields fromid, nickname, userid and valid.
 * Writing emits all four, sending the two nullable ones through the nullable adapter. Reading
 * takes fields in any order, skips unknown names, and throws when fromid or valid is null or
 * missing. It records in a bit mask whether userid appeared, so that the data class default can
 * fill it.
 */
package com.zenmenix.android.component_usercenter.login.service

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ThirdInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ThirdInfo>() {

    /**
     * selectName returns this list's index: 0 fromid, 1 nickname, 2 userid, 3 valid, and -1 for
     * unknown names.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("fromid", "nickname", "userid",
            "valid")

    /**
     * Serves the two required fields; fromJson turns a null result from it into an error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "fromid")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "nickname")

    @Volatile
    private var constructorRef: Constructor<ThirdInfo>? = null

    override fun toJson(writer: JsonWriter, value_: ThirdInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("fromid")
        stringAdapter.toJson(writer, value_.fromid)
        writer.name("nickname")
        nullableStringAdapter.toJson(writer, value_.nickname)
        writer.name("userid")
        nullableStringAdapter.toJson(writer, value_.userid)
        writer.name("valid")
        stringAdapter.toJson(writer, value_.valid)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): ThirdInfo {
        var fromid: String? = null
        var nickname: String? = null
        var userid: String? = null
        var valid: String? = null
        // Only bit 2, for userid, is ever cleared, because userid is the sole parameter with a
        // default; fields without defaults need no bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    fromid = stringAdapter.fromJson(reader)
                    if (fromid == null) {
                        throw Util.unexpectedNull("fromid", "fromid", reader)
                    }
                }
                // nickname has no default, so an absent field and an explicit null both leave it
                // null without touching the mask.
                1 -> nickname = nullableStringAdapter.fromJson(reader)
                2 -> {
                    userid = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    valid = stringAdapter.fromJson(reader)
                    if (valid == null) {
                        throw Util.unexpectedNull("valid", "valid", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: when userid is present, -1 and 0xfffffffb gives 0xfffffffb and takes the direct
        // path; without userid the mask stays -1, and the reflective path lets the constructor
        // apply userid's default of null.
        if (mask0 == 0xfffffffb.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ThirdInfo(
                fromid ?: throw Util.missingProperty("fromid", "fromid", reader),
                nickname,
                userid,
                valid ?: throw Util.missingProperty("valid", "valid", reader)
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ThirdInfo> = this.constructorRef ?:
                    ThirdInfo::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // Required fields are checked before the call, so a missing fromid or valid fails the
            // same way on both paths; the trailing null fills the constructor-marker parameter.
            return localConstructor.newInstance(
                fromid ?: throw Util.missingProperty("fromid", "fromid", reader),
                nickname,
                userid,
                valid ?: throw Util.missingProperty("valid", "valid", reader),
                mask0,
                null
            )
        }
    }

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("ThirdInfo").append(')')
    }
}
