/*
 * Converts a JSON article object to AudioInfo and back with Moshi. fromJson seeds one local per
 * property with the same defaults as the AudioInfo constructor, replaces a local only when its key
 * carries a non-null value, and then builds the instance once all keys are read. toJson writes all
 * 19 properties under the same names through the same aN adapters, so the order of options, the
 * when branches and the aN fields must stay aligned.
 */
package com.zenmenix.android.component_fm.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Reads and writes AudioInfo keyed by property name; a missing or null key keeps the constructor default.
 */
class AudioInfoJsonAdapter(moshi: Moshi) : JsonAdapter<AudioInfo>() {

    /**
     * selectName returns the position in this list, from 0 for "id" to 18 for "article_type", and
     * that number selects both the when branch and the aN adapter.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "picture", "articles_id", "url", "aType", "category_id", "isFree", "audio", "productCodeList", "subjectId", "subject", "status", "timestamp", "fee_duration", "state", "percent", "listen", "article_type")

    /**
     * Boxed types from javaObjectType let nullSafe return null for a JSON null, which the ?.let
     * calls in fromJson then ignore.
     */
    private val a0: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaObjectType).nullSafe()
    private val a1: JsonAdapter<String> = moshi.adapter<String>(String::class.java).nullSafe()
    private val a2: JsonAdapter<String> = moshi.adapter<String>(String::class.java).nullSafe()
    private val a3: JsonAdapter<String> = moshi.adapter<String>(String::class.java).nullSafe()
    private val a4: JsonAdapter<String> = moshi.adapter<String>(String::class.java).nullSafe()
    private val a5: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaObjectType).nullSafe()
    private val a6: JsonAdapter<String> = moshi.adapter<String>(String::class.java).nullSafe()
    private val a7: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaObjectType).nullSafe()
    private val a8: JsonAdapter<String> = moshi.adapter<String>(String::class.java).nullSafe()
    private val a9: JsonAdapter<List<String>> = moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java)).nullSafe()
    private val a10: JsonAdapter<String> = moshi.adapter<String>(String::class.java).nullSafe()
    private val a11: JsonAdapter<String> = moshi.adapter<String>(String::class.java).nullSafe()
    private val a12: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaObjectType).nullSafe()
    private val a13: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaObjectType).nullSafe()
    private val a14: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaObjectType).nullSafe()
    private val a15: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaObjectType).nullSafe()
    private val a16: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaObjectType).nullSafe()
    private val a17: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaObjectType).nullSafe()
    private val a18: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaObjectType).nullSafe()

    /**
     * The reader must be at the object's opening brace. A value a nested adapter cannot read
     * throws, and no AudioInfo is returned.
     */
    override fun fromJson(reader: JsonReader): AudioInfo {
        // The defaults match the data class, so {"title":"T","status":2} gives an AudioInfo equal
        // to AudioInfo(title = "T", status = 2).
        var id: Int = 0
        var title: String = ""
        var picture: String = ""
        var articles_id: String = ""
        // url, audio and subjectId start as null, and because a JSON null is skipped, they stay
        // null both when the key is missing and when it is explicitly null.
        var url: String? = null
        var aType: Int = 0
        var category_id: String = ""
        var isFree: Int = 0
        var audio: String? = null
        var productCodeList: List<String>? = null
        var subjectId: String? = null
        var subject: String = ""
        var status: Int = 0
        var timestamp: Long = 0L
        var fee_duration: Int = 0
        var state: Int = 0
        var percent: Int = 0
        var listen: Boolean = false
        var article_type: Int = 0
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key repeats, the last non-null value wins: {"percent":10,"percent":40} gives
            // 40, while {"percent":10,"percent":null} keeps 10.
            when (reader.selectName(options)) {
                0 -> a0.fromJson(reader)?.let { id = it }
                1 -> a1.fromJson(reader)?.let { title = it }
                2 -> a2.fromJson(reader)?.let { picture = it }
                3 -> a3.fromJson(reader)?.let { articles_id = it }
                4 -> a4.fromJson(reader)?.let { url = it }
                5 -> a5.fromJson(reader)?.let { aType = it }
                6 -> a6.fromJson(reader)?.let { category_id = it }
                7 -> a7.fromJson(reader)?.let { isFree = it }
                8 -> a8.fromJson(reader)?.let { audio = it }
                9 -> a9.fromJson(reader)?.let { productCodeList = it }
                10 -> a10.fromJson(reader)?.let { subjectId = it }
                11 -> a11.fromJson(reader)?.let { subject = it }
                12 -> a12.fromJson(reader)?.let { status = it }
                13 -> a13.fromJson(reader)?.let { timestamp = it }
                14 -> a14.fromJson(reader)?.let { fee_duration = it }
                // state, percent and listen are read like any other key when the JSON has them;
                // they are 0, 0 and false only when the key is absent or null.
                15 -> a15.fromJson(reader)?.let { state = it }
                16 -> a16.fromJson(reader)?.let { percent = it }
                17 -> a17.fromJson(reader)?.let { listen = it }
                18 -> a18.fromJson(reader)?.let { article_type = it }
                else -> {
                    // An unmatched name is not consumed by selectName, so it is skipped first and
                    // its value, of any shape, is discarded after it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AudioInfo(id = id, title = title, picture = picture, articles_id = articles_id, url = url, aType = aType, category_id = category_id, isFree = isFree, audio = audio, productCodeList = productCodeList, subjectId = subjectId, subject = subject, status = status, timestamp = timestamp, fee_duration = fee_duration, state = state, percent = percent, listen = listen, article_type = article_type)
    }

    /**
     * Throws for a null instance; a nullSafe() wrapper around this adapter is what writes a JSON
     * null.
     */
    override fun toJson(writer: JsonWriter, value_: AudioInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        a0.toJson(writer, value_.id)
        writer.name("title")
        a1.toJson(writer, value_.title)
        writer.name("picture")
        a2.toJson(writer, value_.picture)
        writer.name("articles_id")
        a3.toJson(writer, value_.articles_id)
        writer.name("url")
        // A null url, audio, productCodeList or subjectId becomes a JSON null through its nullSafe
        // adapter; when the writer does not serialize nulls, as in Moshi's default, the key is
        // left out.
        a4.toJson(writer, value_.url)
        writer.name("aType")
        a5.toJson(writer, value_.aType)
        writer.name("category_id")
        a6.toJson(writer, value_.category_id)
        writer.name("isFree")
        a7.toJson(writer, value_.isFree)
        writer.name("audio")
        a8.toJson(writer, value_.audio)
        writer.name("productCodeList")
        a9.toJson(writer, value_.productCodeList)
        writer.name("subjectId")
        a10.toJson(writer, value_.subjectId)
        writer.name("subject")
        a11.toJson(writer, value_.subject)
        writer.name("status")
        a12.toJson(writer, value_.status)
        writer.name("timestamp")
        a13.toJson(writer, value_.timestamp)
        writer.name("fee_duration")
        a14.toJson(writer, value_.fee_duration)
        writer.name("state")
        a15.toJson(writer, value_.state)
        writer.name("percent")
        a16.toJson(writer, value_.percent)
        writer.name("listen")
        a17.toJson(writer, value_.listen)
        writer.name("article_type")
        a18.toJson(writer, value_.article_type)
        writer.endObject()
    }

    /**
     * Label returned when the adapter object is printed.
     */
    override fun toString(): String = "GeneratedJsonAdapter(AudioInfo)"
}
