/*
 * Converts AudioAuthInfo to and from JSON objects with Moshi, one key per constructor parameter.
 * fromJson matches each key against a fixed name table, reads the value with a per-type delegate
 * adapter, and records in a bit mask which of the 19 properties appeared. When every property is
 * present it calls the primary constructor; otherwise it calls the Kotlin defaults constructor by
 * reflection, passing the mask so absent parameters take their declared defaults, and caches that
 * constructor. toJson writes every property back under the same names.
 */
package com.zenmenix.android.component_audio.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AudioAuthInfoJsonAdapter(moshi: Moshi): JsonAdapter<AudioAuthInfo>() {

    /**
     * selectName returns a name's position in this table, so the order must match the when
     * branches in fromJson: entityId is 0 and articleType is 18, and a name not in the table
     * yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("entityId", "expireTime", "power", "audioStatus", "voiceAudioUrl", "manAudioUrl", "womanAudioUrl", "voiceTrialAudioUrl", "manTrialAudioUrl", "womanTrialAudioUrl", "isLoginPower", "audioFromChannel", "mobileCategoryId", "cmsCategoryId", "categoryName", "isOpenCategory", "mobileChannelId", "channelName", "articleType")

    /**
     * Each delegate is resolved once per adapter instance and shared by every property of its
     * type, whatever property the last argument names.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "entityId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "power")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "isLoginPower")

    /**
     * The boxed Int type gives an adapter that returns JSON null as null instead of failing; the
     * four nullable Int properties use it.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "mobileCategoryId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "categoryName")

    /**
     * Looked up by reflection the first time a payload lacks a key and reused afterwards; Volatile
     * makes a stored reference visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<AudioAuthInfo>? = null

    override fun fromJson(reader: JsonReader): AudioAuthInfo {
        // These starting values are placeholders: for a parameter with a default whose mask bit is
        // still set, the defaults constructor ignores the value passed and uses the default.
        var entityId: String? = null
        var expireTime: String? = null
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
        // Each property read clears its bit; bits still set mark parameters that take their default
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is dropped by skipping its name and then its whole value,
                    // nested objects and arrays included, which leaves the reader on the next key;
                    // a repeated known key is simply read again and the later value wins.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // For required properties, a null result from the delegate throws through
                    // Util.unexpectedNull instead of being stored, while an absent key only leaves
                    // its bit set.
                    entityId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("entityId", "entityId", reader)
                    // Bit n belongs to the property at index n of the options table, so entityId
                    // clears 1 and articleType clears 0x40000, which is 1 shl 18.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    expireTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expireTime", "expireTime", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    power = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("power", "power", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    audioStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("audioStatus", "audioStatus", reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    voiceAudioUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("voiceAudioUrl", "voiceAudioUrl", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    manAudioUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("manAudioUrl", "manAudioUrl", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    womanAudioUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("womanAudioUrl", "womanAudioUrl", reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    voiceTrialAudioUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("voiceTrialAudioUrl", "voiceTrialAudioUrl", reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    manTrialAudioUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("manTrialAudioUrl", "manTrialAudioUrl", reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    womanTrialAudioUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("womanTrialAudioUrl", "womanTrialAudioUrl", reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    isLoginPower = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isLoginPower", "isLoginPower", reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    audioFromChannel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("audioFromChannel", "audioFromChannel", reader)
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    // Optional properties store whatever the nullable adapter returns and still
                    // clear their bit, so an explicit null counts as present and overrides any
                    // declared default.
                    mobileCategoryId = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> {
                    cmsCategoryId = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2000.inv()
                }
                14 -> {
                    categoryName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4000.inv()
                }
                15 -> {
                    isOpenCategory = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8000.inv()
                }
                16 -> {
                    mobileChannelId = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10000.inv()
                }
                17 -> {
                    channelName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20000.inv()
                }
                18 -> {
                    articleType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("articleType", "articleType", reader)
                    mask0 = mask0 and 0x40000.inv()
                }
            }
        }
        reader.endObject()
        // Clearing all 19 low bits of -1 leaves 0xFFF80000, and only then is the primary
        // constructor called; each !! holds because a cleared bit means its branch stored a
        // non-null value. Example: a payload without articleType keeps 0x40000 set, so mask0 is
        // 0xFFFC0000 and the reflective branch runs.
        return if (mask0 == 0xFFF80000.toInt()) {
            AudioAuthInfo(
                entityId!!,
                expireTime!!,
                power!!,
                audioStatus!!,
                voiceAudioUrl!!,
                manAudioUrl!!,
                womanAudioUrl!!,
                voiceTrialAudioUrl!!,
                manTrialAudioUrl!!,
                womanTrialAudioUrl!!,
                isLoginPower!!,
                audioFromChannel!!,
                mobileCategoryId,
                cmsCategoryId,
                categoryName,
                isOpenCategory,
                mobileChannelId,
                channelName,
                articleType!!
            )
        } else {
            // The parameter types repeat the primary constructor's, then an Int for the mask and
            // the marker class that selects the synthetic defaults constructor; a primitive must
            // be javaPrimitiveType and a nullable Int javaObjectType, or the lookup throws
            // NoSuchMethodException.
            val localConstructor = constructorRef
                ?: AudioAuthInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaObjectType, Int::class.javaObjectType, String::class.java, Int::class.javaObjectType, Int::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Arguments follow declaration order, then mask0, then null for the marker; an
            // exception thrown inside the constructor arrives wrapped in
            // InvocationTargetException.
            localConstructor.newInstance(entityId,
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
                    null)
        }
    }

    /**
     * A null top-level value cannot be written here; wrapping the adapter with nullSafe() handles
     * null before this method is reached.
     */
    override fun toJson(writer: JsonWriter, info: AudioAuthInfo?) {
        if (info == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Properties are written in options-table order under the names fromJson reads, so the
        // output parses back through this adapter.
        writer.beginObject()
        writer.name("entityId")
        stringAdapter.toJson(writer, info.entityId)
        writer.name("expireTime")
        stringAdapter.toJson(writer, info.expireTime)
        writer.name("power")
        intAdapter.toJson(writer, info.power)
        writer.name("audioStatus")
        intAdapter.toJson(writer, info.audioStatus)
        writer.name("voiceAudioUrl")
        stringAdapter.toJson(writer, info.voiceAudioUrl)
        writer.name("manAudioUrl")
        stringAdapter.toJson(writer, info.manAudioUrl)
        writer.name("womanAudioUrl")
        stringAdapter.toJson(writer, info.womanAudioUrl)
        writer.name("voiceTrialAudioUrl")
        stringAdapter.toJson(writer, info.voiceTrialAudioUrl)
        writer.name("manTrialAudioUrl")
        stringAdapter.toJson(writer, info.manTrialAudioUrl)
        writer.name("womanTrialAudioUrl")
        stringAdapter.toJson(writer, info.womanTrialAudioUrl)
        writer.name("isLoginPower")
        booleanAdapter.toJson(writer, info.isLoginPower)
        writer.name("audioFromChannel")
        stringAdapter.toJson(writer, info.audioFromChannel)
        writer.name("mobileCategoryId")
        nullableIntAdapter.toJson(writer, info.mobileCategoryId)
        writer.name("cmsCategoryId")
        nullableIntAdapter.toJson(writer, info.cmsCategoryId)
        writer.name("categoryName")
        nullableStringAdapter.toJson(writer, info.categoryName)
        writer.name("isOpenCategory")
        nullableIntAdapter.toJson(writer, info.isOpenCategory)
        writer.name("mobileChannelId")
        nullableIntAdapter.toJson(writer, info.mobileChannelId)
        writer.name("channelName")
        nullableStringAdapter.toJson(writer, info.channelName)
        writer.name("articleType")
        intAdapter.toJson(writer, info.articleType)
        writer.endObject()
    }

    /**
     * Capacity 35 is the exact length of GeneratedJsonAdapter(AudioAuthInfo): 21 + 13 + 1
     * characters.
     */
    override fun toString(): String {
        return StringBuilder(35).run { append("GeneratedJsonAdapter(").append("AudioAuthInfo").append(')') }.toString()
    }
}
