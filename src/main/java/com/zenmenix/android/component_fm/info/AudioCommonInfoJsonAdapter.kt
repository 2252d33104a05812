/*
 * Converts JSON objects to AudioCommonInfo and back with Moshi, one property at a time. fromJson
 * walks the object's keys, maps each name to its position in options and passes the value to the
 * adapter field with the same number, which overwrites a local default only when it returns a
 * value. toJson writes the same 22 names in the same order through the same adapters, which are
 * built once from the Moshi instance given to the constructor. The position of a name in options,
 * its when branch and its aN field must stay aligned.
 */
package com.zenmenix.android.component_fm.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Reads and writes AudioCommonInfo keyed by property name; a missing or null key keeps the constructor default.
 */
class AudioCommonInfoJsonAdapter(moshi: Moshi) : JsonAdapter<AudioCommonInfo>() {

    /**
     * selectName returns the position of the matched name in this list, from 0 for "id" to 21 for
     * "listen", and fromJson branches on that number. Adding, removing or reordering a name means
     * renumbering the when branches and aN fields to match, or values land in the wrong property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "audio_title", "summary", "audio_image_url", "source_id", "category_id", "article_type", "aType", "fee_duration", "timestamp", "audios", "product_code", "fee_content_id", "isFree", "need_login", "pics", "web_url", "app_id", "percent", "state", "listen")

    /**
     * aN serves the property at position N of options, so the number alone picks the adapter.
     * nullSafe makes a JSON null come back as null instead of reaching the inner String adapter.
     */
    private val a0: JsonAdapter<String> = moshi.adapter<String>(String::class.java).nullSafe()
    private val a1: JsonAdapter<String> = moshi.adapter<String>(String::class.java).nullSafe()
    private val a2: JsonAdapter<String> = moshi.adapter<String>(String::class.java).nullSafe()
    private val a3: JsonAdapter<String> = moshi.adapter<String>(String::class.java).nullSafe()
    private val a4: JsonAdapter<String> = moshi.adapter<String>(String::class.java).nullSafe()
    private val a5: JsonAdapter<String> = moshi.adapter<String>(String::class.java).nullSafe()
    private val a6: JsonAdapter<String> = moshi.adapter<String>(String::class.java).nullSafe()
    /**
     * javaObjectType asks Moshi for the boxed Integer adapter, so nullSafe can hand back null; the
     * same holds for the Long and Boolean adapters below.
     */
    private val a7: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaObjectType).nullSafe()
    private val a8: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaObjectType).nullSafe()
    private val a9: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaObjectType).nullSafe()
    private val a10: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaObjectType).nullSafe()
    /**
     * The nested "audios" object goes through whatever adapter Moshi supplies for AudioSourceInfo,
     * so that type's own keys and defaults are handled there.
     */
    private val a11: JsonAdapter<AudioSourceInfo> = moshi.adapter<AudioSourceInfo>(AudioSourceInfo::class.java).nullSafe()
    private val a12: JsonAdapter<List<String>> = moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java)).nullSafe()
    private val a13: JsonAdapter<List<String>> = moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java)).nullSafe()
    private val a14: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaObjectType).nullSafe()
    private val a15: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaObjectType).nullSafe()
    private val a16: JsonAdapter<String> = moshi.adapter<String>(String::class.java).nullSafe()
    private val a17: JsonAdapter<String> = moshi.adapter<String>(String::class.java).nullSafe()
    private val a18: JsonAdapter<String> = moshi.adapter<String>(String::class.java).nullSafe()
    private val a19: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaObjectType).nullSafe()
    private val a20: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaObjectType).nullSafe()
    private val a21: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaObjectType).nullSafe()

    /**
     * The reader must be at the object's opening brace. A value that one of the nested adapters
     * cannot read ends the parse with an exception, and no AudioCommonInfo is built.
     */
    override fun fromJson(reader: JsonReader): AudioCommonInfo {
        // These locals hold what is used when a key is absent or null; for example {"title":"A"}
        // yields id "", title "A", timestamp 0 and audios null.
        var id: String = ""
        var title: String = ""
        var audio_title: String = ""
        var summary: String = ""
        var audio_image_url: String = ""
        var source_id: String = ""
        var category_id: String = ""
        var article_type: Int = 0
        var aType: Int = 0
        var fee_duration: Int = 0
        var timestamp: Long = 0L
        var audios: AudioSourceInfo? = null
        var product_code: List<String>? = null
        var fee_content_id: List<String>? = null
        var isFree: Int = 0
        var need_login: Int = 0
        var pics: String = ""
        var web_url: String = ""
        var app_id: String = ""
        var percent: Int = 0
        var state: Int = 0
        var listen: Boolean = false
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys may come in any order. If a key repeats, each non-null value overwrites the
            // previous one, so {"state":1,"state":2} gives 2, while {"state":1,"state":null} keeps
            // 1.
            when (reader.selectName(options)) {
                0 -> a0.fromJson(reader)?.let { id = it }
                1 -> a1.fromJson(reader)?.let { title = it }
                2 -> a2.fromJson(reader)?.let { audio_title = it }
                3 -> a3.fromJson(reader)?.let { summary = it }
                4 -> a4.fromJson(reader)?.let { audio_image_url = it }
                5 -> a5.fromJson(reader)?.let { source_id = it }
                6 -> a6.fromJson(reader)?.let { category_id = it }
                7 -> a7.fromJson(reader)?.let { article_type = it }
                8 -> a8.fromJson(reader)?.let { aType = it }
                9 -> a9.fromJson(reader)?.let { fee_duration = it }
                10 -> a10.fromJson(reader)?.let { timestamp = it }
                11 -> a11.fromJson(reader)?.let { audios = it }
                12 -> a12.fromJson(reader)?.let { product_code = it }
                13 -> a13.fromJson(reader)?.let { fee_content_id = it }
                14 -> a14.fromJson(reader)?.let { isFree = it }
                15 -> a15.fromJson(reader)?.let { need_login = it }
                16 -> a16.fromJson(reader)?.let { pics = it }
                17 -> a17.fromJson(reader)?.let { web_url = it }
                18 -> a18.fromJson(reader)?.let { app_id = it }
                19 -> a19.fromJson(reader)?.let { percent = it }
                20 -> a20.fromJson(reader)?.let { state = it }
                21 -> a21.fromJson(reader)?.let { listen = it }
                else -> {
                    // selectName does not consume a name it cannot match, so skipName must run
                    // before skipValue discards the value, whatever its shape; unknown keys are
                    // ignored rather than treated as errors.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace, leaving the reader just past this object, for example at the
        // next element of an enclosing array.
        reader.endObject()
        return AudioCommonInfo(id = id, title = title, audio_title = audio_title, summary = summary, audio_image_url = audio_image_url, source_id = source_id, category_id = category_id, article_type = article_type, aType = aType, fee_duration = fee_duration, timestamp = timestamp, audios = audios, product_code = product_code, fee_content_id = fee_content_id, isFree = isFree, need_login = need_login, pics = pics, web_url = web_url, app_id = app_id, percent = percent, state = state, listen = listen)
    }

    override fun toJson(writer: JsonWriter, value_: AudioCommonInfo?) {
        if (value_ == null) {
            // Only a non-null instance can be written here; wrapping this adapter in nullSafe()
            // writes the JSON null before this method is reached.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        a0.toJson(writer, value_.id)
        writer.name("title")
        a1.toJson(writer, value_.title)
        writer.name("audio_title")
        a2.toJson(writer, value_.audio_title)
        writer.name("summary")
        a3.toJson(writer, value_.summary)
        writer.name("audio_image_url")
        a4.toJson(writer, value_.audio_image_url)
        writer.name("source_id")
        a5.toJson(writer, value_.source_id)
        writer.name("category_id")
        a6.toJson(writer, value_.category_id)
        writer.name("article_type")
        a7.toJson(writer, value_.article_type)
        writer.name("aType")
        a8.toJson(writer, value_.aType)
        writer.name("fee_duration")
        a9.toJson(writer, value_.fee_duration)
        writer.name("timestamp")
        a10.toJson(writer, value_.timestamp)
        writer.name("audios")
        // A null audios, product_code or fee_content_id reaches the nullSafe adapter, which writes
        // a JSON null; with the writer's serializeNulls off, as in Moshi's default, the key is
        // dropped from the output.
        a11.toJson(writer, value_.audios)
        writer.name("product_code")
        a12.toJson(writer, value_.product_code)
        writer.name("fee_content_id")
        a13.toJson(writer, value_.fee_content_id)
        writer.name("isFree")
        a14.toJson(writer, value_.isFree)
        writer.name("need_login")
        a15.toJson(writer, value_.need_login)
        writer.name("pics")
        a16.toJson(writer, value_.pics)
        writer.name("web_url")
        a17.toJson(writer, value_.web_url)
        writer.name("app_id")
        a18.toJson(writer, value_.app_id)
        writer.name("percent")
        a19.toJson(writer, value_.percent)
        writer.name("state")
        a20.toJson(writer, value_.state)
        writer.name("listen")
        a21.toJson(writer, value_.listen)
        writer.endObject()
    }

    /**
     * Label returned when the adapter object itself is printed.
     */
    override fun toString(): String = "GeneratedJsonAdapter(AudioCommonInfo)"
}
