/*
 * Converts PowerInfoArticles to and from a JSON object with the keys power, ka and ad_code,
 * passing each value to a Moshi adapter that is built once from the supplied Moshi. fromJson walks
 * the object and records in a bit mask which keys it saw. It then picks either the plain
 * three-argument constructor or the synthetic constructor that fills in defaults. toJson writes
 * all three keys in a fixed order.
 */
package com.zenmenix.android.component_authority.power.service

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PowerInfoArticlesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PowerInfoArticles>() {
    /**
     * The order here must match the when branches in fromJson: selectName returns 0 for power, 1
     * for ka, 2 for ad_code and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("power", "ka", "ad_code")

    private val powerAdapter: JsonAdapter<PowerListInfo> =
        moshi.adapter(PowerListInfo::class.java, emptySet(), "power")

    private val kaAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "ka")

    /**
     * Built from a parameterized type, so values are read as a map from String to String rather
     * than as a raw Map.
     */
    private val adCodeAdapter: JsonAdapter<Map<String, String>> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java), emptySet(),
            "ad_code")

    /**
     * Caches the reflective constructor lookup; if two threads race, both store the same
     * constructor.
     */
    @Volatile
    private var constructorRef: Constructor<PowerInfoArticles>? = null

    override fun fromJson(reader: JsonReader): PowerInfoArticles {
        var power: PowerListInfo? = null
        var ka: String? = null
        var adCode: Map<String, String>? = null
        // Each bit cleared marks a property that was present in the JSON.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys are skipped; a repeated key is read again, its last value wins, and its
            // bit is simply cleared again.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    power = powerAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    ka = kaAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    adCode = adCodeAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // With all three keys seen, mask is -1 with bits 0 to 2 cleared, which is 0xfffffff8; if
        // ka was absent, bit 1 stays set, mask is 0xfffffffa and the else branch runs.
        if (mask == 0xfffffff8.toInt()) {
            return PowerInfoArticles(power, ka, adCode)
        } else {
            // Missing properties fall back to their defaults via the synthetic constructor.
            val localConstructor: Constructor<PowerInfoArticles> = this.constructorRef ?:
                    PowerInfoArticles::class.java.getDeclaredConstructor(PowerListInfo::class.java,
                        String::class.java, Map::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The set bits in mask tell the synthetic constructor which parameters get defaults;
            // the trailing null fills the DEFAULT_CONSTRUCTOR_MARKER slot.
            return localConstructor.newInstance(power, ka, adCode, mask, null)
        }
    }

    /**
     * Rejects a null value instead of writing JSON null; whether null properties appear in the
     * output depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: PowerInfoArticles?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("power")
        powerAdapter.toJson(writer, value.power)
        writer.name("ka")
        kaAdapter.toJson(writer, value.ka)
        writer.name("ad_code")
        adCodeAdapter.toJson(writer, value.ad_code)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "PowerInfoArticles" + ")"
    }
}
