/*
 * Converts JSON objects to and from AudioAuthInfo using Moshi, with one adapter per value type
 * requested from the supplied Moshi instance. fromJson matches each known key by its index in
 * options and decodes it with the adapter for its type. It then clears that index's bit in a
 * 19-bit mask, so the mask records which keys were present. When every key was seen it calls the
 * normal constructor; otherwise it passes the mask to the Kotlin synthetic defaults constructor,
 * found once by reflection and kept in constructorRef, so absent keys take the class defaults.
 * toJson writes all 19 properties back under the same names.
 */
package com.zenmenix.android.component_fm.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class AudioAuthInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AudioAuthInfo>() {
    /**
     * Each name's position here is both the index selectName returns and the mask bit fromJson
     * clears for it, so reordering names means reordering the when branches and their masks
     * together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("entityId", "expireTime",
            "power", "audioStatus", "voiceAudioUrl", "manAudioUrl", "womanAudioUrl",
            "voiceTrialAudioUrl", "manTrialAudioUrl", "womanTrialAudioUrl", "isLoginPower",
            "audioFromChannel", "mobileCategoryId", "cmsCategoryId", "categoryName",
            "isOpenCategory", "mobileChannelId", "channelName", "articleType")

    /**
     * Serves every non-null String property; fromJson itself throws when this adapter yields null,
     * so a JSON null for these keys ends the read instead of being stored.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "entityId")

    /**
     * Decodes the primitive int properties power, audioStatus and articleType; a JSON null for any
     * of them ends in an exception.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "power")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
            "isLoginPower")

    /**
     * The boxed Integer type lets the optional Int properties receive null from a JSON null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "mobileCategoryId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "categoryName")

    @Volatile
    private var constructorRef: Constructor<AudioAuthInfo>? = null

    /**
     * Capacity 35 is the exact length of the result: 21 characters of prefix, 13 of class name and
     * 1 closing parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("AudioAuthInfo").append(')')
    }

    /**
     * Reads one JSON object; beginObject and endObject throw if the tokens are not an object's,
     * and any adapter failure propagates out with no partly built result.
     */
    override fun fromJson(reader: JsonReader): AudioAuthInfo {
        var entityId: String? = null
        var expireTime: String? = null
        // These starting values are placeholders: when a key is absent its mask bit stays set and
        // the defaults constructor uses the property's default instead of the passed argument.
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
        // Starts with all 32 bits set; key index i clears bit i, so a set bit among the low 19
        // marks a key that never appeared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Names not in options are skipped together with their whole value, including
                    // nested objects or arrays.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated key is decoded again and overwrites the earlier value; its bit is
                    // already clear, so the repeat changes nothing else.
                    entityId = stringAdapter.fromJson(reader)
                    if (entityId == null) {
                        throw Util.unexpectedNull("entityId", "entityId", reader)
                    }
                    // 0xfffffffe has only bit 0 clear, marking entityId as supplied; each later
                    // branch clears the next bit, ending with bit 18 for articleType.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    expireTime = stringAdapter.fromJson(reader)
                    if (expireTime == null) {
                        throw Util.unexpectedNull("expireTime", "expireTime", reader)
                    }
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    power = intAdapter.fromJson(reader)
                    if (power == null) {
                        throw Util.unexpectedNull("power", "power", reader)
                    }
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    audioStatus = intAdapter.fromJson(reader)
                    if (audioStatus == null) {
                        throw Util.unexpectedNull("audioStatus", "audioStatus", reader)
                    }
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    voiceAudioUrl = stringAdapter.fromJson(reader)
                    if (voiceAudioUrl == null) {
                        throw Util.unexpectedNull("voiceAudioUrl", "voiceAudioUrl", reader)
                    }
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    manAudioUrl = stringAdapter.fromJson(reader)
                    if (manAudioUrl == null) {
                        throw Util.unexpectedNull("manAudioUrl", "manAudioUrl", reader)
                    }
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    womanAudioUrl = stringAdapter.fromJson(reader)
                    if (womanAudioUrl == null) {
                        throw Util.unexpectedNull("womanAudioUrl", "womanAudioUrl", reader)
                    }
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    voiceTrialAudioUrl = stringAdapter.fromJson(reader)
                    if (voiceTrialAudioUrl == null) {
                        throw Util.unexpectedNull("voiceTrialAudioUrl", "voiceTrialAudioUrl", reader)
                    }
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    manTrialAudioUrl = stringAdapter.fromJson(reader)
                    if (manTrialAudioUrl == null) {
                        throw Util.unexpectedNull("manTrialAudioUrl", "manTrialAudioUrl", reader)
                    }
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    womanTrialAudioUrl = stringAdapter.fromJson(reader)
                    if (womanTrialAudioUrl == null) {
                        throw Util.unexpectedNull("womanTrialAudioUrl", "womanTrialAudioUrl", reader)
                    }
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    isLoginPower = booleanAdapter.fromJson(reader)
                    if (isLoginPower == null) {
                        throw Util.unexpectedNull("isLoginPower", "isLoginPower", reader)
                    }
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    audioFromChannel = stringAdapter.fromJson(reader)
                    if (audioFromChannel == null) {
                        throw Util.unexpectedNull("audioFromChannel", "audioFromChannel", reader)
                    }
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    // Optional properties accept JSON null yet still clear their bit, so an
                    // explicit null replaces the class default while a missing key keeps it.
                    mobileCategoryId = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    cmsCategoryId = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    categoryName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    isOpenCategory = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    mobileChannelId = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                17 -> {
                    channelName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffdffff.toInt()
                }
                18 -> {
                    articleType = intAdapter.fromJson(reader)
                    if (articleType == null) {
                        throw Util.unexpectedNull("articleType", "articleType", reader)
                    }
                    mask0 = mask0 and 0xfffbffff.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfff80000 is -1 with bits 0 to 18 cleared, reached only when all 19 keys appeared. For
        // example, a body holding just entityId and expireTime leaves mask0 at 0xfffffffc, so the
        // reflective branch runs with bits 2 to 18 set. In the direct branch the non-null casts
        // hold because each required key either stored a non-null value or threw.
        if (mask0 == 0xfff80000.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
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
        } else {
            // Reflectively invoke the synthetic defaults constructor (lazily cached)
            val localConstructor: Constructor<AudioAuthInfo> = this.constructorRef ?:
                    AudioAuthInfo::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, Int::class.java, Int::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, Boolean::class.java, String::class.java,
                    Int::class.javaObjectType, Int::class.javaObjectType, String::class.java,
                    Int::class.javaObjectType, Int::class.javaObjectType, String::class.java,
                    Int::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Arguments follow constructor order, then the mask saying which parameters take
            // defaults, then null in the DefaultConstructorMarker slot; bits above 18 in mask0
            // stay set and correspond to no parameter.
            return localConstructor.newInstance(
                    entityId,
                    expireTime,
                    power,
                    audioStatus,
                    voiceAudioUrl,
                    manAudioUrl,
                    womanAudioUrl,
                    voiceTrialAudioUrl,
                    manTrialAudioUrl,
                    womanTrialAudioUrl,
                    isLoginPower,
                    audioFromChannel,
                    mobileCategoryId,
                    cmsCategoryId,
                    categoryName,
                    isOpenCategory,
                    mobileChannelId,
                    channelName,
                    articleType,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: AudioAuthInfo?) {
        // A null value fails before anything is written, leaving the writer untouched.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Properties are written in the same order as options, each through the same adapter used
        // to read it.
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
}
