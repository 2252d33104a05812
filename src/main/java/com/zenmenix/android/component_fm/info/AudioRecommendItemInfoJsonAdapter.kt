/*
 * Converts a recommended album object to AudioRecommendItemInfo and back with Moshi. fromJson
 * fills one local per property, starting from the data class defaults, and overwrites a local only
 * when its key holds a non-null value. toJson writes the eight names back in the same order
 * through the same aN adapters.
 */
package com.zenmenix.android.component_fm.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Reads and writes AudioRecommendItemInfo keyed by property name; a missing or null key keeps the constructor default.
 */
class AudioRecommendItemInfoJsonAdapter(moshi: Moshi) : JsonAdapter<AudioRecommendItemInfo>() {

    /**
     * The position of each name, from 0 for "subjectId" to 7 for "fromChannelName", selects the
     * matching when branch and aN adapter.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("subjectId", "title", "big_pic_url", "total", "tagText", "tagColor", "attr", "fromChannelName")

    private val a0: JsonAdapter<String> = moshi.adapter<String>(String::class.java).nullSafe()
    private val a1: JsonAdapter<String> = moshi.adapter<String>(String::class.java).nullSafe()
    private val a2: JsonAdapter<String> = moshi.adapter<String>(String::class.java).nullSafe()
    private val a3: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaObjectType).nullSafe()
    private val a4: JsonAdapter<String> = moshi.adapter<String>(String::class.java).nullSafe()
    private val a5: JsonAdapter<String> = moshi.adapter<String>(String::class.java).nullSafe()
    private val a6: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaObjectType).nullSafe()
    private val a7: JsonAdapter<String> = moshi.adapter<String>(String::class.java).nullSafe()

    /**
     * The reader must be at the object's opening brace. A value a nested adapter cannot read
     * throws before anything is built.
     */
    override fun fromJson(reader: JsonReader): AudioRecommendItemInfo {
        var subjectId: String = ""
        var title: String = ""
        var big_pic_url: String = ""
        var total: Int = 0
        // tagText is the only property that defaults to null, so a missing tag stays null while
        // the other strings fall back to "".
        var tagText: String? = null
        var tagColor: String = ""
        var attr: Int = 0
        var fromChannelName: String = ""
        reader.beginObject()
        while (reader.hasNext()) {
            // For example, {"title":"A","total":12,"extra":true} yields title "A", total 12, and
            // defaults everywhere else, since "extra" falls to the skip branch.
            when (reader.selectName(options)) {
                0 -> a0.fromJson(reader)?.let { subjectId = it }
                1 -> a1.fromJson(reader)?.let { title = it }
                2 -> a2.fromJson(reader)?.let { big_pic_url = it }
                3 -> a3.fromJson(reader)?.let { total = it }
                4 -> a4.fromJson(reader)?.let { tagText = it }
                5 -> a5.fromJson(reader)?.let { tagColor = it }
                6 -> a6.fromJson(reader)?.let { attr = it }
                7 -> a7.fromJson(reader)?.let { fromChannelName = it }
                else -> {
                    // The unmatched name must be consumed before its value is skipped, because
                    // selectName leaves it unread.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AudioRecommendItemInfo(subjectId = subjectId, title = title, big_pic_url = big_pic_url, total = total, tagText = tagText, tagColor = tagColor, attr = attr, fromChannelName = fromChannelName)
    }

    /**
     * Throws for a null instance; a null tagText is written as a JSON null, and the key is dropped
     * when the writer does not serialize nulls.
     */
    override fun toJson(writer: JsonWriter, value_: AudioRecommendItemInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("subjectId")
        a0.toJson(writer, value_.subjectId)
        writer.name("title")
        a1.toJson(writer, value_.title)
        writer.name("big_pic_url")
        a2.toJson(writer, value_.big_pic_url)
        writer.name("total")
        a3.toJson(writer, value_.total)
        writer.name("tagText")
        a4.toJson(writer, value_.tagText)
        writer.name("tagColor")
        a5.toJson(writer, value_.tagColor)
        writer.name("attr")
        a6.toJson(writer, value_.attr)
        writer.name("fromChannelName")
        a7.toJson(writer, value_.fromChannelName)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AudioRecommendItemInfo)"
}
