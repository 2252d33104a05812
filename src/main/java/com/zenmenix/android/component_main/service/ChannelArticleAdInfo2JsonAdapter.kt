/*
 * Reads and writes ChannelArticleAdInfo2 as a JSON object with two integer keys, ad_id and
 * ad_rate, and one Int adapter serves both. fromJson records in a bit mask which keys arrived.
 * When both arrived, it calls the primary constructor directly. Otherwise it finds the Kotlin
 * default-arguments constructor by reflection once, caches it in constructorRef and passes it the
 * mask. toJson always writes both keys, ad_id first.
 */
package com.zenmenix.android.component_main.service

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * ChannelArticleAdInfo2
 */
class ChannelArticleAdInfo2JsonAdapter(moshi: Moshi) : JsonAdapter<ChannelArticleAdInfo2>() {
    /**
     * selectName returns this list's index, 0 for ad_id and 1 for ad_rate, or -1 for any other
     * key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ad_id", "ad_rate")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "ad_id"
    )

    /**
     * Set by the first fromJson call that finds a key missing, then reused; volatile so other
     * threads see the cached constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ChannelArticleAdInfo2>? = null

    override fun fromJson(reader: JsonReader): ChannelArticleAdInfo2 {
        reader.beginObject()

        var ad_id: Int = 0
        var ad_rate: Int = 0

        // Bit i stays set while field i is absent: -2 clears bit 0 and -3 clears bit 1, so reading
        // both gives -1 and -2 and -3 = -4.
        var _mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    ad_id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ad_id", "ad_id", reader)
                    _mask0 = _mask0 and -2
                }
                1 -> {
                    ad_rate = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ad_rate", "ad_rate", reader)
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
            return ChannelArticleAdInfo2(
                ad_id = ad_id,
                ad_rate = ad_rate
            )
        }

        // Some fields were absent: use the synthetic default-arguments constructor.
        val localConstructor: Constructor<ChannelArticleAdInfo2> = this.constructorRef
            ?: ChannelArticleAdInfo2::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The bits still set in the mask tell the constructor which parameters take their declared
        // defaults. For example, if only ad_id is present the mask is -2, bit 1 is still set, and
        // ad_rate is defaulted.
        return localConstructor.newInstance(ad_id, ad_rate, _mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: ChannelArticleAdInfo2?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("ad_id")
        intAdapter.toJson(writer, value.ad_id)

        writer.name("ad_rate")
        intAdapter.toJson(writer, value.ad_rate)

        writer.endObject()
    }

    override fun toString(): String {
        return buildString(43) {
            append("GeneratedJsonAdapter(").append("ChannelArticleAdInfo2").append(')')
        }
    }
}
