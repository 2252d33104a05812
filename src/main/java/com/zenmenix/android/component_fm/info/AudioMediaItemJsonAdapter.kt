/*
 * Converts a JSON media item object to AudioMediaItem and back with Moshi. fromJson starts from
 * its own local defaults, lets each recognised key overwrite its local only when the value is
 * non-null, and calls the constructor once with every property. toJson writes all 18 names in the
 * order of options through the same aN adapters. Several defaults here are not empty or zero, so
 * absent keys do not all read as blank.
 */
package com.zenmenix.android.component_fm.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Reads and writes AudioMediaItem keyed by property name; a missing or null key keeps the constructor default.
 */
class AudioMediaItemJsonAdapter(moshi: Moshi) : JsonAdapter<AudioMediaItem>() {

    /**
     * selectName returns the position in this list, from 0 for "id" to 17 for "percent". Note that
     * "category_id" at 7 and "categoryId" at 11 are distinct keys filling distinct properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "audio_title", "audio_image_url", "source_id", "oneLineNewsCode", "web_url", "article_type", "category_id", "audioIsCheckAuth", "audioUrl", "productCodeList", "categoryId", "realAudio", "audioAuth", "adType", "state", "aType", "percent")

    private val a0: JsonAdapter<String> = moshi.adapter<String>(String::class.java).nullSafe()
    private val a1: JsonAdapter<String> = moshi.adapter<String>(String::class.java).nullSafe()
    private val a2: JsonAdapter<String> = moshi.adapter<String>(String::class.java).nullSafe()
    private val a3: JsonAdapter<String> = moshi.adapter<String>(String::class.java).nullSafe()
    private val a4: JsonAdapter<String> = moshi.adapter<String>(String::class.java).nullSafe()
    private val a5: JsonAdapter<String> = moshi.adapter<String>(String::class.java).nullSafe()
    private val a6: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaObjectType).nullSafe()
    private val a7: JsonAdapter<String> = moshi.adapter<String>(String::class.java).nullSafe()
    private val a8: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaObjectType).nullSafe()
    private val a9: JsonAdapter<String> = moshi.adapter<String>(String::class.java).nullSafe()
    private val a10: JsonAdapter<List<String>> = moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java)).nullSafe()
    private val a11: JsonAdapter<String> = moshi.adapter<String>(String::class.java).nullSafe()
    private val a12: JsonAdapter<String> = moshi.adapter<String>(String::class.java).nullSafe()
    private val a13: JsonAdapter<AudioAuthInfo> = moshi.adapter<AudioAuthInfo>(AudioAuthInfo::class.java).nullSafe()
    private val a14: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaObjectType).nullSafe()
    private val a15: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaObjectType).nullSafe()
    private val a16: JsonAdapter<String> = moshi.adapter<String>(String::class.java).nullSafe()
    private val a17: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaObjectType).nullSafe()

    /**
     * The reader must be at the object's opening brace. A value that a nested adapter cannot read
     * throws, and no AudioMediaItem is built.
     */
    override fun fromJson(reader: JsonReader): AudioMediaItem {
        var id: String = ""
        var audio_title: String = ""
        // Although audio_image_url is nullable, it starts as "", and a JSON null is ignored, so
        // {"audio_image_url":null} still yields "" rather than null. The same holds for
        // oneLineNewsCode, web_url and audioUrl.
        var audio_image_url: String? = ""
        var source_id: String = ""
        var oneLineNewsCode: String? = ""
        var web_url: String? = ""
        var article_type: Int = 0
        var category_id: String = ""
        // audioIsCheckAuth starts at 1, so an item without that key reads as 1, not 0.
        var audioIsCheckAuth: Int = 1
        var audioUrl: String? = ""
        var productCodeList: List<String>? = null
        var categoryId: String? = null
        var realAudio: String = ""
        var audioAuth: AudioAuthInfo? = null
        var adType: Int = 0
        var state: Int = 0
        // Unlike the other adapters in this package, this one reads aType as a String.
        var aType: String? = null
        // percent is a nullable Int that starts as null, so a missing key stays distinguishable
        // from 0.
        var percent: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key repeats, the last non-null value wins: {"state":1,"state":3} gives 3, and
            // {"state":1,"state":null} keeps 1.
            when (reader.selectName(options)) {
                0 -> a0.fromJson(reader)?.let { id = it }
                1 -> a1.fromJson(reader)?.let { audio_title = it }
                2 -> a2.fromJson(reader)?.let { audio_image_url = it }
                3 -> a3.fromJson(reader)?.let { source_id = it }
                4 -> a4.fromJson(reader)?.let { oneLineNewsCode = it }
                5 -> a5.fromJson(reader)?.let { web_url = it }
                6 -> a6.fromJson(reader)?.let { article_type = it }
                7 -> a7.fromJson(reader)?.let { category_id = it }
                8 -> a8.fromJson(reader)?.let { audioIsCheckAuth = it }
                9 -> a9.fromJson(reader)?.let { audioUrl = it }
                10 -> a10.fromJson(reader)?.let { productCodeList = it }
                11 -> a11.fromJson(reader)?.let { categoryId = it }
                12 -> a12.fromJson(reader)?.let { realAudio = it }
                // audioAuth is decoded by the adapter Moshi supplies for AudioAuthInfo and stays
                // null when the key is missing or null.
                13 -> a13.fromJson(reader)?.let { audioAuth = it }
                14 -> a14.fromJson(reader)?.let { adType = it }
                15 -> a15.fromJson(reader)?.let { state = it }
                16 -> a16.fromJson(reader)?.let { aType = it }
                17 -> a17.fromJson(reader)?.let { percent = it }
                else -> {
                    // selectName does not consume an unmatched name, so skipName must come before
                    // skipValue drops the value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AudioMediaItem(id = id, audio_title = audio_title, audio_image_url = audio_image_url, source_id = source_id, oneLineNewsCode = oneLineNewsCode, web_url = web_url, article_type = article_type, category_id = category_id, audioIsCheckAuth = audioIsCheckAuth, audioUrl = audioUrl, productCodeList = productCodeList, categoryId = categoryId, realAudio = realAudio, audioAuth = audioAuth, adType = adType, state = state, aType = aType, percent = percent)
    }

    /**
     * Throws for a null instance; wrapping this adapter in nullSafe() handles writing a JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: AudioMediaItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        a0.toJson(writer, value_.id)
        writer.name("audio_title")
        a1.toJson(writer, value_.audio_title)
        writer.name("audio_image_url")
        // A null here becomes a JSON null through nullSafe, and it is dropped from the output when
        // the writer does not serialize nulls, as in Moshi's default. Read back, that item then
        // gets "" again, not null.
        a2.toJson(writer, value_.audio_image_url)
        writer.name("source_id")
        a3.toJson(writer, value_.source_id)
        writer.name("oneLineNewsCode")
        a4.toJson(writer, value_.oneLineNewsCode)
        writer.name("web_url")
        a5.toJson(writer, value_.web_url)
        writer.name("article_type")
        a6.toJson(writer, value_.article_type)
        writer.name("category_id")
        a7.toJson(writer, value_.category_id)
        writer.name("audioIsCheckAuth")
        a8.toJson(writer, value_.audioIsCheckAuth)
        writer.name("audioUrl")
        a9.toJson(writer, value_.audioUrl)
        writer.name("productCodeList")
        a10.toJson(writer, value_.productCodeList)
        writer.name("categoryId")
        a11.toJson(writer, value_.categoryId)
        writer.name("realAudio")
        a12.toJson(writer, value_.realAudio)
        writer.name("audioAuth")
        a13.toJson(writer, value_.audioAuth)
        writer.name("adType")
        a14.toJson(writer, value_.adType)
        writer.name("state")
        a15.toJson(writer, value_.state)
        writer.name("aType")
        a16.toJson(writer, value_.aType)
        writer.name("percent")
        a17.toJson(writer, value_.percent)
        writer.endObject()
    }

    /**
     * Label returned when the adapter object is printed.
     */
    override fun toString(): String = "GeneratedJsonAdapter(AudioMediaItem)"
}
