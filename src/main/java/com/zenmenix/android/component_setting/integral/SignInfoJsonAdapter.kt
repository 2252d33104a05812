/*
 * Converts SignInfo to and from JSON objects with the keys todayMarkRecord, rewardNumber and
 * markRecordMsg. fromJson matches each name through the options table, reads the value with a
 * Moshi String adapter, and notes in a bitmask which keys appeared. If all three appeared it calls
 * the primary constructor; otherwise it calls the reflective defaults constructor, which it caches
 * after the first lookup. toJson writes the three keys in a fixed order.
 */
package com.zenmenix.android.component_setting.integral

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/** ADAPTER NOTE: GENERATED CODE  */
class SignInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SignInfo>() {
    /**
     * The position in this list is what selectName returns, so it must match the when branches 0
     * to 2 in fromJson.
     */
    val options: JsonReader.Options = JsonReader.Options.of("todayMarkRecord", "rewardNumber",
        "markRecordMsg")

    val todayMarkRecordAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "todayMarkRecord")

    /**
     * Nullable adapter, also reused for markRecordMsg since both properties are String?.
     */
    val rewardNumberAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "rewardNumber")

    /**
     * Volatile so a constructor looked up on one thread is seen by the others; two threads may
     * still both look it up.
     */
    @Volatile
    var constructorRef: Constructor<SignInfo>? = null

    override fun fromJson(reader: JsonReader): SignInfo {
        reader.beginObject()
        var todayMarkRecord: String? = null
        var rewardNumber: String? = null
        var markRecordMsg: String? = null
        // A cleared bit marks a property that was read; properties left set take their default values
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown key: skip both the name and its value so the reader stays aligned on
                    // the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // todayMarkRecord is non-null, so an explicit JSON null fails here instead of
                    // falling back to the default.
                    todayMarkRecord = todayMarkRecordAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("todayMarkRecord", "todayMarkRecord", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    rewardNumber = rewardNumberAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    markRecordMsg = rewardNumberAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
            }
        }
        reader.endObject()
        // -8 is every bit set except the low three, so all three keys were read: -1 and ~1 and ~2
        // and ~4 gives -8.
        if (mask0 == -8) {
            return SignInfo(
                    todayMarkRecord = todayMarkRecord as String,
                    rewardNumber = rewardNumber,
                    markRecordMsg = markRecordMsg
            )
        }
        // Some properties are missing: use the synthetic defaults constructor with the mask
        val localConstructor: Constructor<SignInfo> = this.constructorRef
            ?: SignInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        // Missing keys keep null locals, but their set mask bits make the constructor apply the
        // declared defaults instead; for example, reading only todayMarkRecord leaves mask -2.
        return localConstructor.newInstance(todayMarkRecord, rewardNumber, markRecordMsg, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: SignInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("todayMarkRecord")
            todayMarkRecordAdapter.toJson(writer, value.todayMarkRecord)
            writer.name("rewardNumber")
            rewardNumberAdapter.toJson(writer, value.rewardNumber)
            writer.name("markRecordMsg")
            rewardNumberAdapter.toJson(writer, value.markRecordMsg)
            writer.endObject()
        }
    }

    override fun toString(): String = "GeneratedJsonAdapter(SignInfo)"
}
