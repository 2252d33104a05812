/*
 * Reads and writes AdCardInfo as a JSON object with the keys ad_id, ad_position, ad_type and
 * proportion. fromJson records in a bitmask which keys appeared. It then builds the object either
 * directly or through the defaults-applying constructor, which it looks up once by reflection and
 * caches. For a non-null value, toJson writes all four keys in a fixed order.
 */
package com.zenmenix.android.component_data.cardmodule.adcard

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class AdCardInfoJsonAdapter(moshi: Moshi) : JsonAdapter<AdCardInfo>() {

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "ad_id")
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(), "proportion")
    private val options = JsonReader.Options.of(
        "ad_id",
        "ad_position",
        "ad_type",
        "proportion"
    )

    @Volatile
    private var constructorRef: Constructor<AdCardInfo>? = null

    override fun fromJson(reader: JsonReader): AdCardInfo {
        var ad_id: Int = 0
        var proportion: Float = 0f
        var ad_type: Int = 0
        var ad_position: Int = 0
        // Starts with every bit set. Each key found clears its own bit: 1 for ad_id, 2 for
        // ad_position, 4 for ad_type and 8 for proportion.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A key that is present with a JSON null value throws instead of falling back
                    // to the default.
                    ad_id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "ad_id",
                        "ad_id",
                        reader
                    )
                    mask = mask and 1.inv()
                }

                1 -> {
                    ad_position = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "ad_position",
                        "ad_position",
                        reader
                    )
                    mask = mask and 2.inv()
                }

                2 -> {
                    ad_type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "ad_type",
                        "ad_type",
                        reader
                    )
                    mask = mask and 4.inv()
                }

                3 -> {
                    proportion = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "proportion",
                        "proportion",
                        reader
                    )
                    mask = mask and 8.inv()
                }
            }
        }

        reader.endObject()

        // When all four keys are seen, -1 has its low four bits cleared, giving -16, so the plain
        // constructor gets every parsed value.
        if (mask == -16) {
            return AdCardInfo(ad_id, ad_position, ad_type, proportion)
        }

        val localConstructor = constructorRef ?: AdCardInfo::class.java.getDeclaredConstructor(
            Int::class.java,
            Int::class.java,
            Int::class.java,
            Float::class.java,
            Int::class.java,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also {
            // A racing thread may look the constructor up again, but the @Volatile cache only ever
            // holds an equivalent constructor.
            constructorRef = it
        }

        // Set bits tell the constructor which arguments to replace with their declared defaults.
        // Example: if only ad_id and proportion are present, mask is -10, so ad_position and
        // ad_type become -1 rather than the local 0s.
        return localConstructor.newInstance(ad_id, ad_position, ad_type, proportion, mask, null)
    }

    override fun toJson(
        writer: JsonWriter,
        value: AdCardInfo?
    ) {
        if (value != null) {
            writer.beginObject()
            writer.name("ad_id");
            intAdapter.toJson(writer, value.ad_id)
            writer.name("ad_position");
            intAdapter.toJson(writer, value.ad_position)
            writer.name("ad_type");
            intAdapter.toJson(writer, value.ad_type)
            writer.name("proportion");
            floatAdapter.toJson(writer, value.proportion)
            writer.endObject()
        } else {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
    }

    override fun toString(): String {
        return StringBuilder(32).append("GeneratedJsonAdapter(").append("AdCardInfo")
            .append(')').toString()
    }
}
