/*
 * Converts AudioCategory objects to and from JSON objects with six string keys, all handled by one
 * shared String adapter. fromJson keeps each recognised value in a local and records in a bit mask
 * which keys appeared. The mask then chooses between the plain constructor and the reflective
 * defaults constructor cached in constructorRef.
 */
package com.zenmenix.android.component_fm.info

import kotlin.collections.emptySet

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class AudioCategoryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AudioCategory>() {
    /**
     * Key order fixes the index selectName returns, which the when branches and mask bits rely on:
     * id is index 0 and bit 0, through big_pic_url as index 5 and bit 5.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "url", "pic_url", "channel_id", "big_pic_url")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    // Cached constructor taking the defaults mask, used when some properties are absent
    @Volatile
    private var constructorRef: Constructor<AudioCategory>? = null

    override fun toString(): String = "GeneratedJsonAdapter(AudioCategory)"

    override fun fromJson(reader: JsonReader): com.zenmenix.android.component_fm.info.AudioCategory {
        reader.beginObject()
        var id: String? = null
        var name: String? = null
        var url: String? = null
        var pic_url: String? = null
        var channel_id: String? = null
        var big_pic_url: String? = null
        // Starts with every bit set, and each key found clears its own bit, so a set bit among the
        // low six marks a property missing from the JSON.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped along with their values, so extra fields do not by
                    // themselves fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a known key throws instead of being stored, and a repeated
                    // key overwrites the earlier value.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    pic_url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pic_url", "pic_url", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    channel_id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channel_id", "channel_id", reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    big_pic_url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("big_pic_url", "big_pic_url", reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                else -> {

                }
            }
        }
        reader.endObject()
        // This equals 0xffffffc0 only when all six low bits were cleared, so every key was present
        // and the casts below hold. With only id and name present, mask is 0xfffffffc, and control
        // falls through to the defaults constructor.
        if (mask == 0xffffffc0.toInt()) {
            return com.zenmenix.android.component_fm.info.AudioCategory(
id as String, name as String, url as String, pic_url as String, channel_id as String, big_pic_url as String
)
        }
        // The constructor is found by its parameter types (six Strings, the int mask and the
        // marker type) and then cached.
        val localConstructor: Constructor<AudioCategory> = this.constructorRef ?: AudioCategory::class.java.getDeclaredConstructor(
String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType!!, Util.DEFAULT_CONSTRUCTOR_MARKER
).also { this.constructorRef = it }
        // Missing properties are passed as null, the set bits in mask tell the constructor to use
        // their defaults, and the trailing null fills the marker slot.
        return localConstructor.newInstance(
id, name, url, pic_url, channel_id, big_pic_url, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: com.zenmenix.android.component_fm.info.AudioCategory?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("pic_url")
        stringAdapter.toJson(writer, value_.pic_url)
        writer.name("channel_id")
        stringAdapter.toJson(writer, value_.channel_id)
        writer.name("big_pic_url")
        stringAdapter.toJson(writer, value_.big_pic_url)
        writer.endObject()
    }
}
