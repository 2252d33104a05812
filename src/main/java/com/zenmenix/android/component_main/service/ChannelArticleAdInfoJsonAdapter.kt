/*
 * Maps ChannelArticleAdInfo to and from a JSON object of nine keys. Six of them go through a
 * shared Int adapter and three (proportion, ad_rate, topic_id) through a shared String adapter.
 * fromJson clears one mask bit per key it reads. If all nine are present it calls the primary
 * constructor; otherwise it passes the mask to the cached default-arguments constructor. A JSON
 * null for any key throws, unknown keys are skipped, and toJson writes all nine keys in the same
 * order as options.
 */
package com.zenmenix.android.component_main.service

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * ChannelArticleAdInfo
 */
class ChannelArticleAdInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ChannelArticleAdInfo>() {
    /**
     * A key's position here is both the index matched in fromJson's when branches and its mask
     * bit: ad_id is 0 and bit 0, through topic_id at 8 and bit 8.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "ad_id",
        "ad_position",
        "ad_type",
        "category_id",
        "channel_id",
        "proportion",
        "ad_rate",
        "is_articlead",
        "topic_id"
    )

    /**
     * Shared by all six Int fields, even though the lookup names only ad_id.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "ad_id"
    )

    /**
     * Shared by the three String fields; ad_rate is text here, unlike the Int ad_rate in
     * ChannelArticleAdInfo2.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "proportion"
    )

    @Volatile
    private var constructorRef: Constructor<ChannelArticleAdInfo>? = null

    override fun fromJson(reader: JsonReader): ChannelArticleAdInfo {
        reader.beginObject()

        var ad_id: Int = 0
        var ad_position: Int = 0
        var ad_type: Int = 0
        var category_id: Int = 0
        var channel_id: Int = 0
        // The String variables start null and stay null only when their key is absent, since a
        // JSON null throws.
        var proportion: String? = null
        var ad_rate: String? = null
        var is_articlead: Int = 0
        var topic_id: String? = null

        // Each branch ands in the complement of 1 shl i: -2 for bit 0, -5 for bit 2, -257 for bit
        // 8.
        var _mask0 = -1
        while (reader.hasNext()) {
            // If a key repeats, the later value wins, and clearing its bit again leaves the mask
            // unchanged.
            when (reader.selectName(this.options)) {
                0 -> {
                    ad_id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ad_id", "ad_id", reader)
                    _mask0 = _mask0 and -2
                }
                1 -> {
                    ad_position = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ad_position", "ad_position", reader)
                    _mask0 = _mask0 and -3
                }
                2 -> {
                    ad_type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ad_type", "ad_type", reader)
                    _mask0 = _mask0 and -5
                }
                3 -> {
                    category_id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category_id", "category_id", reader)
                    _mask0 = _mask0 and -9
                }
                4 -> {
                    channel_id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channel_id", "channel_id", reader)
                    _mask0 = _mask0 and -17
                }
                5 -> {
                    proportion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("proportion", "proportion", reader)
                    _mask0 = _mask0 and -33
                }
                6 -> {
                    ad_rate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ad_rate", "ad_rate", reader)
                    _mask0 = _mask0 and -65
                }
                7 -> {
                    is_articlead = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("is_articlead", "is_articlead", reader)
                    _mask0 = _mask0 and -129
                }
                8 -> {
                    topic_id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("topic_id", "topic_id", reader)
                    _mask0 = _mask0 and -257
                }
                -1 -> {
                    // Unknown name, skip.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -512 is the complement of 511, so bits 0 through 8 are all cleared; every String
        // variable is then non-null and the casts hold.
        if (_mask0 == -512) {
            return ChannelArticleAdInfo(
                ad_id = ad_id,
                ad_position = ad_position,
                ad_type = ad_type,
                category_id = category_id,
                channel_id = channel_id,
                proportion = proportion as String,
                ad_rate = ad_rate as String,
                is_articlead = is_articlead,
                topic_id = topic_id as String
            )
        }

        // Some fields were absent: use the synthetic default-arguments constructor.
        val localConstructor: Constructor<ChannelArticleAdInfo> = this.constructorRef
            ?: ChannelArticleAdInfo::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Absent String fields arrive here as null, but their mask bit is still set, so the
        // constructor uses the default instead. For example, with only ad_id and topic_id present
        // the mask is -1 and -2 and -257 = -258.
        return localConstructor.newInstance(
            ad_id,
            ad_position,
            ad_type,
            category_id,
            channel_id,
            proportion,
            ad_rate,
            is_articlead,
            topic_id,
            _mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: ChannelArticleAdInfo?) {
        // Throws rather than writing null; callers that need null output must wrap the adapter
        // with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("ad_id")
        intAdapter.toJson(writer, value.ad_id)

        writer.name("ad_position")
        intAdapter.toJson(writer, value.ad_position)

        writer.name("ad_type")
        intAdapter.toJson(writer, value.ad_type)

        writer.name("category_id")
        intAdapter.toJson(writer, value.category_id)

        writer.name("channel_id")
        intAdapter.toJson(writer, value.channel_id)

        writer.name("proportion")
        stringAdapter.toJson(writer, value.proportion)

        writer.name("ad_rate")
        stringAdapter.toJson(writer, value.ad_rate)

        writer.name("is_articlead")
        intAdapter.toJson(writer, value.is_articlead)

        writer.name("topic_id")
        stringAdapter.toJson(writer, value.topic_id)

        writer.endObject()
    }

    /**
     * Capacity 42 is the exact length of the result: 21 for "GeneratedJsonAdapter(", 20 for the
     * class name and 1 for ")".
     */
    override fun toString(): String {
        return buildString(42) {
            append("GeneratedJsonAdapter(").append("ChannelArticleAdInfo").append(')')
        }
    }
}
