/*
 * Reads and writes ApiResult<Data> as a JSON object with code, msg and data keys through Moshi,
 * using one sub-adapter per field and the single type argument for data. fromJson records which
 * keys appeared in a bitmask. When all three are present, it calls the constructor directly.
 * Otherwise it goes through Kotlin's default-argument constructor, so absent fields take their
 * declared defaults. toJson always writes all three keys.
 */
package com.zenmenix.android.lib_core.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type
import java.util.Objects

class ApiResultJsonAdapter<Data>(
    moshi: Moshi,

    types: Array<Type>
) : JsonAdapter<ApiResult<Data>>() {

    init {
        // ApiResult has one type parameter, so exactly one Type must be given, and types[0] drives
        // dataAdapter.
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [Data]," +
                " but received ${types.size}"
        }
    }

    private val options: JsonReader.Options = JsonReader.Options.of(
        "code", "msg", "data"
    )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.java,
            emptySet(),
            "code"
        )

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "msg"
        )

    private val dataAdapter: JsonAdapter<Data?> =
        moshi.adapter(
            types[0],
            emptySet(),
            "data"
        )

    // Cached defaults constructor used when some properties are missing from the JSON
    @Volatile
    private var constructorRef: Constructor<ApiResult<Data>>? = null

    override fun fromJson(reader: JsonReader): ApiResult<Data> {
        reader.beginObject()
        // These starting values matter only when the key is present; an absent key falls back to
        // the class default, so a missing code gives -1, not 0.
        var code = 0
        var msg: String? = null
        var data: Data? = null
        // Each cleared bit marks a property read from the JSON
        var mask0 = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for code is rejected because code is a non-null Int.
                    code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "code", "code", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    msg = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    data = dataAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                -1 -> {
                    // Unknown keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // All three properties present: no defaults needed
        if (mask0 == -8) {
            return ApiResult(
                code = code,
                msg = msg,
                data = data
            )
        }

        var localConstructor = this.constructorRef
        if (localConstructor == null) {
            // Data is erased, so its parameter is looked up as Any; the trailing int and marker
            // take the default mask and the null marker.
            @Suppress("UNCHECKED_CAST")
            localConstructor = ApiResult::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                String::class.java,
                Any::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ) as Constructor<ApiResult<Data>>
            // Two threads may race here, but both look up the same constructor.
            this.constructorRef = localConstructor
        }
        return localConstructor.newInstance(code, msg, data, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: ApiResult<Data>?) {
        Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value_!!.code)

        writer.name("msg")
        stringAdapter.toJson(writer, value_.msg)

        writer.name("data")
        dataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ApiResult)"
    }
}
