/*
 * Converts PointInfo to and from a JSON object with the keys action (Int) and ts (Long). fromJson
 * clears a mask bit for each key it reads. With both keys present it calls the primary
 * constructor. Otherwise it passes the mask to the default-arguments constructor, found once by
 * reflection and kept in constructorRef, so a missing key becomes zero as PointInfo declares.
 */
package com.zenmenix.android.component_main.service

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * PointInfo
 */
class PointInfoJsonAdapter(moshi: Moshi) : JsonAdapter<PointInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "action", "ts"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "action"
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.java,
        emptySet(),
        "ts"
    )

    /**
     * Written by the first call with a missing key and read by later calls; volatile so other
     * threads see it.
     */
    @Volatile
    private var constructorRef: Constructor<PointInfo>? = null

    override fun fromJson(reader: JsonReader): PointInfo {
        reader.beginObject()

        var action: Int = 0
        var ts: Long = 0

        // Starts with all bits set; -2 clears bit 0 for action and -3 clears bit 1 for ts, giving
        // -4 when both arrive.
        var _mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    action = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("action", "action", reader)
                    _mask0 = _mask0 and -2
                }
                1 -> {
                    ts = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ts", "ts", reader)
                    _mask0 = _mask0 and -3
                }
                -1 -> {
                    // Unknown name, skip.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        if (_mask0 == -4) {
            return PointInfo(
                action = action, ts = ts
            )
        }

        // Some fields were absent: use the synthetic default-arguments constructor.
        val localConstructor: Constructor<PointInfo> = this.constructorRef
            ?: PointInfo::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // For example, if only ts is present the mask is -3 and bit 0 is still set, so action
        // takes its default 0 and ts keeps the parsed value.
        return localConstructor.newInstance(action, ts, _mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: PointInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("action")
        intAdapter.toJson(writer, value.action)

        writer.name("ts")
        longAdapter.toJson(writer, value.ts)

        writer.endObject()
    }

    override fun toString(): String {
        // 31 = 21 + 9 + 1, the exact length of the result.
        return buildString(31) {
            append("GeneratedJsonAdapter(").append("PointInfo").append(')')
        }
    }
}
