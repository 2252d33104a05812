/*
 * Reads and writes SignInfo as a JSON object through Moshi. fromJson tracks absent keys in a bit
 * mask, and if any key is missing it calls the defaults constructor, found by reflection and
 * cached, so missing fields get the data class defaults. toJson writes the three keys in a fixed
 * order.
 */
package com.zenmenix.android.component_mine.integral

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class SignInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SignInfo>() {
    private val options: JsonReader.Options =
            JsonReader.Options.of("todayMarkRecord", "rewardNumber", "markRecordMsg")

    private val todayMarkRecordAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "todayMarkRecord")

    /**
     * Shared by rewardNumber and markRecordMsg; unlike todayMarkRecord, a JSON null read through
     * it is kept rather than rejected.
     */
    private val optionalStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "rewardNumber")

    @Volatile
    private var constructorRef: Constructor<SignInfo>? = null

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("SignInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): SignInfo {
        var todayMarkRecord1: String? = null
        var rewardNumber1: String? = null
        var markRecordMsg1: String? = null
        // Bits 0, 1 and 2 stand for todayMarkRecord, rewardNumber and markRecordMsg; a bit still
        // set after parsing selects that property's default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null here is an error because the property is non-null,
                    // whereas a missing key falls back to its default.
                    todayMarkRecord1 = todayMarkRecordAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("todayMarkRecord", "todayMarkRecord", reader)
                    mask = mask and 0x01.inv()
                }
                1 -> {
                    // A JSON null also clears the bit, so the property stays null instead of
                    // taking its default.
                    rewardNumber1 = optionalStringAdapter.fromJson(reader)
                    mask = mask and 0x02.inv()
                }
                2 -> {
                    markRecordMsg1 = optionalStringAdapter.fromJson(reader)
                    mask = mask and 0x04.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 means all three keys were read; todayMarkRecord1 is then known to be
        // non-null, because its bit is cleared only after a non-null read.
        if (mask == 0xfffffff8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return SignInfo(
                todayMarkRecord = todayMarkRecord1 as String,
                rewardNumber = rewardNumber1,
                markRecordMsg = markRecordMsg1
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor (includes DefaultConstructorMarker)
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
                    SignInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).
                        also { this.constructorRef = it }
            // Example: with only rewardNumber present, mask is 0xfffffffd, so todayMarkRecord and
            // markRecordMsg take their defaults and the null passed for todayMarkRecord1 is
            // ignored.
            return localConstructor.newInstance(todayMarkRecord1, rewardNumber1, markRecordMsg1, mask,
                    /* DefaultConstructorMarker */ null)
        }
    }

    override fun toJson(writer: JsonWriter, value: SignInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("todayMarkRecord")
        this.todayMarkRecordAdapter.toJson(writer, value.todayMarkRecord)
        writer.name("rewardNumber")
        this.optionalStringAdapter.toJson(writer, value.rewardNumber)
        writer.name("markRecordMsg")
        this.optionalStringAdapter.toJson(writer, value.markRecordMsg)
        writer.endObject()
    }
}
