/*
 * Maps the fourteen keys of one web-bridge audio object onto JSAudioMediaItem and back, with one
 * typed adapter per key. Reading fills local variables that start at the same values as the
 * constructor defaults, then builds the item once the object closes. Writing emits every key in
 * the same fixed order. audioUrl and audio_url, and the woman and man variants, are carried as
 * separate keys and never merged.
 */
package com.zenmenix.android.component_audio.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Reads and writes JSAudioMediaItem keyed by property name; a missing or null key keeps the constructor default.
 */
class JSAudioMediaItemJsonAdapter(moshi: Moshi) : JsonAdapter<JSAudioMediaItem>() {

    /**
     * Each name's index here is both its branch number in fromJson and the suffix of its adapter
     * field: "source_id" is index 3 and is read by a3. Adding or moving a name means shifting
     * both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("articleId", "audioTitle", "audioImageUrl", "source_id", "articleWebUrl", "articleType", "categoryId", "audioIsCheckAuth", "audioUrl", "audio_url", "woman_audio_url", "man_audio_url", "aType", "product_code")

    private val a0: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaObjectType).nullSafe()
    private val a1: JsonAdapter<String> = moshi.adapter<String>(String::class.java).nullSafe()
    private val a2: JsonAdapter<String> = moshi.adapter<String>(String::class.java).nullSafe()
    /**
     * source_id uses the Long adapter, so ids beyond the Int range still fit. Like the Int
     * adapters, it rejects a number with a fraction.
     */
    private val a3: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaObjectType).nullSafe()
    private val a4: JsonAdapter<String> = moshi.adapter<String>(String::class.java).nullSafe()
    private val a5: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaObjectType).nullSafe()
    private val a6: JsonAdapter<String> = moshi.adapter<String>(String::class.java).nullSafe()
    private val a7: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaObjectType).nullSafe()
    private val a8: JsonAdapter<String> = moshi.adapter<String>(String::class.java).nullSafe()
    private val a9: JsonAdapter<String> = moshi.adapter<String>(String::class.java).nullSafe()
    private val a10: JsonAdapter<String> = moshi.adapter<String>(String::class.java).nullSafe()
    private val a11: JsonAdapter<String> = moshi.adapter<String>(String::class.java).nullSafe()
    private val a12: JsonAdapter<String> = moshi.adapter<String>(String::class.java).nullSafe()
    /**
     * Reads product_code as a JSON array, passing each element through the String adapter.
     */
    private val a13: JsonAdapter<List<String>> = moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java)).nullSafe()

    override fun fromJson(reader: JsonReader): JSAudioMediaItem {
        // A JSON null never makes a property null here, even though the properties are nullable:
        // {"articleId":null} leaves articleId at 0, and a null string value keeps its empty
        // default. Only product_code starts as null, and it stays null if missing.
        var articleId: Int? = 0
        var audioTitle: String? = ""
        var audioImageUrl: String? = ""
        var source_id: Long? = 0L
        var articleWebUrl: String? = ""
        var articleType: Int? = 0
        var categoryId: String? = ""
        var audioIsCheckAuth: Int? = 0
        var audioUrl: String? = ""
        var audio_url: String? = ""
        var woman_audio_url: String? = ""
        var man_audio_url: String? = ""
        var aType: String? = ""
        var product_code: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> a0.fromJson(reader)?.let { articleId = it }
                1 -> a1.fromJson(reader)?.let { audioTitle = it }
                2 -> a2.fromJson(reader)?.let { audioImageUrl = it }
                3 -> a3.fromJson(reader)?.let { source_id = it }
                4 -> a4.fromJson(reader)?.let { articleWebUrl = it }
                5 -> a5.fromJson(reader)?.let { articleType = it }
                6 -> a6.fromJson(reader)?.let { categoryId = it }
                7 -> a7.fromJson(reader)?.let { audioIsCheckAuth = it }
                8 -> a8.fromJson(reader)?.let { audioUrl = it }
                9 -> a9.fromJson(reader)?.let { audio_url = it }
                10 -> a10.fromJson(reader)?.let { woman_audio_url = it }
                11 -> a11.fromJson(reader)?.let { man_audio_url = it }
                12 -> a12.fromJson(reader)?.let { aType = it }
                13 -> a13.fromJson(reader)?.let { product_code = it }
                else -> {
                    // A key not in options is skipped along with its whole value, nested objects
                    // included.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return JSAudioMediaItem(articleId = articleId, audioTitle = audioTitle, audioImageUrl = audioImageUrl, source_id = source_id, articleWebUrl = articleWebUrl, articleType = articleType, categoryId = categoryId, audioIsCheckAuth = audioIsCheckAuth, audioUrl = audioUrl, audio_url = audio_url, woman_audio_url = woman_audio_url, man_audio_url = man_audio_url, aType = aType, product_code = product_code)
    }

    override fun toJson(writer: JsonWriter, value_: JSAudioMediaItem?) {
        // Calling this directly with null throws; the nullSafe wrappers deal with a null item
        // before it gets here.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("articleId")
        // A null property goes out as JSON null through its nullSafe adapter. Whether the name and
        // null pair is written at all depends on the writer's serializeNulls setting.
        a0.toJson(writer, value_.articleId)
        writer.name("audioTitle")
        a1.toJson(writer, value_.audioTitle)
        writer.name("audioImageUrl")
        a2.toJson(writer, value_.audioImageUrl)
        writer.name("source_id")
        a3.toJson(writer, value_.source_id)
        writer.name("articleWebUrl")
        a4.toJson(writer, value_.articleWebUrl)
        writer.name("articleType")
        a5.toJson(writer, value_.articleType)
        writer.name("categoryId")
        a6.toJson(writer, value_.categoryId)
        writer.name("audioIsCheckAuth")
        a7.toJson(writer, value_.audioIsCheckAuth)
        writer.name("audioUrl")
        a8.toJson(writer, value_.audioUrl)
        writer.name("audio_url")
        a9.toJson(writer, value_.audio_url)
        writer.name("woman_audio_url")
        a10.toJson(writer, value_.woman_audio_url)
        writer.name("man_audio_url")
        a11.toJson(writer, value_.man_audio_url)
        writer.name("aType")
        a12.toJson(writer, value_.aType)
        writer.name("product_code")
        a13.toJson(writer, value_.product_code)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(JSAudioMediaItem)"
}
