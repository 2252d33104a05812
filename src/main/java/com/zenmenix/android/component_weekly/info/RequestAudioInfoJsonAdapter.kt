/*
 * Converts RequestAudioInfo to and from JSON with Moshi for the keys audioType, sourceType, uid,
 * audioName and categoryId, skipping unknown keys. fromJson clears one mask bit for each key it
 * reads. If all five were read, it calls the constructor with named arguments; otherwise a cached
 * reflective defaults constructor fills in the missing ones. toJson writes all five names in the
 * same order.
 */
package com.zenmenix.android.component_weekly.info

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RequestAudioInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RequestAudioInfo>() {
    /**
     * The index that selectName returns follows this order, which is why the when branches run
     * from 0 to 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("audioType",
            "sourceType", "uid", "audioName", "categoryId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "audioType")

    /**
     * Used for audioName and categoryId, so an explicit JSON null is kept as null there, while a
     * null for any of the three non-null strings throws.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "audioName")

    @Volatile
    private var constructorRef: Constructor<RequestAudioInfo>? = null

    override fun fromJson(reader: JsonReader): RequestAudioInfo {
        var audioType: String? = null
        var sourceType: String? = null
        var uid: String? = null
        var audioName: String? = null
        var categoryId: String? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    audioType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "audioType", "audioType", reader)
                    // Bits 0x1 to 0x10 follow the constructor parameter order, starting with
                    // audioType.
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    sourceType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "sourceType", "sourceType", reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    uid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uid", "uid",
                        reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    audioName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    categoryId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
            }
        }
        reader.endObject()

        // Every defaulted property was read: call the constructor directly
        return if (mask == 0xffffffe0.toInt()) {
            RequestAudioInfo(
                audioType = audioType as String,
                sourceType = sourceType as String,
                uid = uid as String,
                audioName = audioName,
                categoryId = categoryId
            )
        } else {
            // The parameter types are five Strings, the Int mask and the marker, matching the
            // newInstance arguments below. The constructor found here is stored for later calls.
            val localConstructor: Constructor<RequestAudioInfo> = this.constructorRef ?:
                    RequestAudioInfo::class.java.getDeclaredConstructor(String::class.java,
                            String::class.java, String::class.java, String::class.java,
                            String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(audioType, sourceType, uid, audioName, categoryId, mask,
                    null)
        }
    }

    override fun toJson(writer: JsonWriter, value: RequestAudioInfo?) {
        // Null values are rejected; callers that need null support wrap the adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("audioType")
        stringAdapter.toJson(writer, value.audioType)
        writer.name("sourceType")
        stringAdapter.toJson(writer, value.sourceType)
        writer.name("uid")
        stringAdapter.toJson(writer, value.uid)
        writer.name("audioName")
        nullableStringAdapter.toJson(writer, value.audioName)
        writer.name("categoryId")
        nullableStringAdapter.toJson(writer, value.categoryId)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(38) {
            append("GeneratedJsonAdapter(").append("RequestAudioInfo").append(')')
        }
    }
}
