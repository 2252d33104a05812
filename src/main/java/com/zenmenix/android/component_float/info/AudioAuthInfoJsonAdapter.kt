/*
 * Converts JSON objects to and from AudioAuthInfo, reading keys in any order and writing all
 * nineteen properties in a fixed order. fromJson matches each key against the options table, reads
 * it with the adapter for that property's type and clears one bit of a mask. When every property
 * was present it calls the primary constructor. Otherwise it calls, through cached reflection, the
 * Kotlin defaults constructor, passing the mask so that absent properties take their declared
 * defaults. toJson uses the same adapters to write each property.
 */
package com.zenmenix.android.component_float.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

/**
 * The Moshi instance is used only here, to obtain the five shared adapters. One adapter serves
 * every property of the same type and nullability.
 */
class AudioAuthInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AudioAuthInfo>() {
    /**
     * The position of a name here is the index that selectName returns. It is also the mask bit
     * and the constructor parameter slot for that property, so all three must stay in the same
     * order.
     */
    private val options: Options = Options.of("entityId", "expireTime", "power",
        "audioStatus", "voiceAudioUrl", "manAudioUrl", "womanAudioUrl", "voiceTrialAudioUrl",
        "manTrialAudioUrl", "womanTrialAudioUrl", "isLoginPower", "audioFromChannel",
        "mobileCategoryId", "cmsCategoryId", "categoryName", "isOpenCategory", "mobileChannelId",
        "channelName", "articleType")
    /**
     * The last argument names one field that uses this adapter and only labels Moshi's lookup.
     * This adapter is shared by all eleven non-null String properties.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "entityId")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "power")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "isLoginPower")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "mobileCategoryId")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "categoryName")

    @Volatile
    private var constructorRef: Constructor<AudioAuthInfo>? = null

    /**
     * Fails on a JSON null for a non-null property. A JSON null for a nullable property is stored
     * as null and still counts as present, so it overrides the declared default.
     */
    override fun fromJson(reader: JsonReader): AudioAuthInfo {
        var entityId: String? = null
        var expireTime: String? = null
        // A primitive slot starts at 0 or false rather than null because newInstance must unbox it
        // into an int or boolean parameter. The value is ignored while its mask bit stays set.
        var power: Int? = 0
        var audioStatus: Int? = 0
        var voiceAudioUrl: String? = null
        var manAudioUrl: String? = null
        var womanAudioUrl: String? = null
        var voiceTrialAudioUrl: String? = null
        var manTrialAudioUrl: String? = null
        var womanTrialAudioUrl: String? = null
        var isLoginPower: Boolean? = false
        var audioFromChannel: String? = null
        var mobileCategoryId: Int? = null
        var cmsCategoryId: Int? = null
        var categoryName: String? = null
        var isOpenCategory: Int? = null
        var mobileChannelId: Int? = null
        var channelName: String? = null
        var articleType: Int? = 0
        // A set bit means the matching constructor parameter keeps its default value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Each key is looked up in the options table. If a key appears twice, the later value
            // overwrites the earlier one and its bit is already clear.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed together with their whole value, including nested
                    // objects or arrays, so the reader stays aligned with the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    entityId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("entityId", "entityId", reader)
                    // A bit is cleared only after a non-null value has been assigned. The casts in
                    // the direct constructor call rely on this.
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    expireTime = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("expireTime", "expireTime", reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    power = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("power", "power", reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    audioStatus = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("audioStatus", "audioStatus", reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    voiceAudioUrl = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("voiceAudioUrl", "voiceAudioUrl", reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    manAudioUrl = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("manAudioUrl", "manAudioUrl", reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    womanAudioUrl = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("womanAudioUrl", "womanAudioUrl", reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> {
                    voiceTrialAudioUrl = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("voiceTrialAudioUrl", "voiceTrialAudioUrl", reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }
                8 -> {
                    manTrialAudioUrl = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("manTrialAudioUrl", "manTrialAudioUrl", reader)
                    mask0 = mask0 and (1 shl 8).inv()
                }
                9 -> {
                    womanTrialAudioUrl = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("womanTrialAudioUrl", "womanTrialAudioUrl", reader)
                    mask0 = mask0 and (1 shl 9).inv()
                }
                10 -> {
                    isLoginPower = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isLoginPower", "isLoginPower", reader)
                    mask0 = mask0 and (1 shl 10).inv()
                }
                11 -> {
                    audioFromChannel = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("audioFromChannel", "audioFromChannel", reader)
                    mask0 = mask0 and (1 shl 11).inv()
                }
                12 -> {
                    // For a nullable property the bit is cleared even when the read returns null.
                    mobileCategoryId = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 12).inv()
                }
                13 -> {
                    cmsCategoryId = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 13).inv()
                }
                14 -> {
                    categoryName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 14).inv()
                }
                15 -> {
                    isOpenCategory = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 15).inv()
                }
                16 -> {
                    mobileChannelId = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 16).inv()
                }
                17 -> {
                    channelName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 17).inv()
                }
                18 -> {
                    articleType = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("articleType", "articleType", reader)
                    mask0 = mask0 and (1 shl 18).inv()
                }
            }
        }
        reader.endObject()
        // Clearing bits 0 to 18 of -1 leaves -(2^19) = -524288, so this test is true only when all
        // nineteen keys appeared. With one key missing, for example articleType, the result is
        // -524288 + 262144 = -262144, and the reflective path is taken.
        if (mask0 == -524288) {
            // Every parameter was read, so the primary constructor can be called directly.
            return AudioAuthInfo(
                entityId = entityId as String,
                expireTime = expireTime as String,
                power = power as Int,
                audioStatus = audioStatus as Int,
                voiceAudioUrl = voiceAudioUrl as String,
                manAudioUrl = manAudioUrl as String,
                womanAudioUrl = womanAudioUrl as String,
                voiceTrialAudioUrl = voiceTrialAudioUrl as String,
                manTrialAudioUrl = manTrialAudioUrl as String,
                womanTrialAudioUrl = womanTrialAudioUrl as String,
                isLoginPower = isLoginPower as Boolean,
                audioFromChannel = audioFromChannel as String,
                mobileCategoryId = mobileCategoryId,
                cmsCategoryId = cmsCategoryId,
                categoryName = categoryName,
                isOpenCategory = isOpenCategory,
                mobileChannelId = mobileChannelId,
                channelName = channelName,
                articleType = articleType as Int
            )
        }
        // Missing parameters are filled in by the synthetic defaults constructor.
        val localConstructor: Constructor<AudioAuthInfo> = this.constructorRef
            ?: AudioAuthInfo::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
                String::class.java, Int::class.javaObjectType, Int::class.javaObjectType,
                String::class.java, Int::class.javaObjectType, Int::class.javaObjectType,
                String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The arguments are the nineteen property values in declaration order, then mask0, then
        // null for the marker parameter. The defaults constructor uses the declared default for
        // each property whose bit is still set and the passed value for each cleared bit.
        return localConstructor.newInstance(entityId, expireTime, power, audioStatus,
            voiceAudioUrl, manAudioUrl, womanAudioUrl, voiceTrialAudioUrl, manTrialAudioUrl,
            womanTrialAudioUrl, isLoginPower, audioFromChannel, mobileCategoryId, cmsCategoryId,
            categoryName, isOpenCategory, mobileChannelId, channelName, articleType, mask0, null)
    }

    /**
     * Adapters from this class are not null-safe on their own. A null top-level value must be
     * handled by wrapping the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: AudioAuthInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every property is written in declaration order. For the nullable properties, whether a
        // null is emitted or dropped depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("entityId")
        stringAdapter.toJson(writer, value.entityId)
        writer.name("expireTime")
        stringAdapter.toJson(writer, value.expireTime)
        writer.name("power")
        intAdapter.toJson(writer, value.power)
        writer.name("audioStatus")
        intAdapter.toJson(writer, value.audioStatus)
        writer.name("voiceAudioUrl")
        stringAdapter.toJson(writer, value.voiceAudioUrl)
        writer.name("manAudioUrl")
        stringAdapter.toJson(writer, value.manAudioUrl)
        writer.name("womanAudioUrl")
        stringAdapter.toJson(writer, value.womanAudioUrl)
        writer.name("voiceTrialAudioUrl")
        stringAdapter.toJson(writer, value.voiceTrialAudioUrl)
        writer.name("manTrialAudioUrl")
        stringAdapter.toJson(writer, value.manTrialAudioUrl)
        writer.name("womanTrialAudioUrl")
        stringAdapter.toJson(writer, value.womanTrialAudioUrl)
        writer.name("isLoginPower")
        booleanAdapter.toJson(writer, value.isLoginPower)
        writer.name("audioFromChannel")
        stringAdapter.toJson(writer, value.audioFromChannel)
        writer.name("mobileCategoryId")
        nullableIntAdapter.toJson(writer, value.mobileCategoryId)
        writer.name("cmsCategoryId")
        nullableIntAdapter.toJson(writer, value.cmsCategoryId)
        writer.name("categoryName")
        nullableStringAdapter.toJson(writer, value.categoryName)
        writer.name("isOpenCategory")
        nullableIntAdapter.toJson(writer, value.isOpenCategory)
        writer.name("mobileChannelId")
        nullableIntAdapter.toJson(writer, value.mobileChannelId)
        writer.name("channelName")
        nullableStringAdapter.toJson(writer, value.channelName)
        writer.name("articleType")
        intAdapter.toJson(writer, value.articleType)
        writer.endObject()
    }

    /**
     * The capacity of 35 matches the exact length of "GeneratedJsonAdapter(AudioAuthInfo)" (21 +
     * 13 + 1), so the builder never grows.
     */
    override fun toString(): String = buildString(35) { append("GeneratedJsonAdapter(").append("AudioAuthInfo").append(')') }
}
