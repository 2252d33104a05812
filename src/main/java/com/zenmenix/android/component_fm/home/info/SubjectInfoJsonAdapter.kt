/*
 * Converts SubjectInfo to and from JSON by hand. fromJson starts every field at the constructor's
 * default and walks the object's names. It overwrites a field only when its key is present with a
 * non-null value, then builds the object once at the end. toJson writes all six keys in a fixed
 * order and rejects a null SubjectInfo.
 */
package com.zenmenix.android.component_fm.home.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Reads and writes SubjectInfo keyed by property name; a missing or null key keeps the constructor default.
 */
class SubjectInfoJsonAdapter(moshi: Moshi) : JsonAdapter<SubjectInfo>() {

    /**
     * Each name's position here is the index that selectName returns and the when below switches
     * on, so the two must stay in the same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "subjectId", "title", "picture", "summary", "lastUpdated")

    private val a0: JsonAdapter<String> = moshi.adapter<String>(String::class.java).nullSafe()
    private val a1: JsonAdapter<String> = moshi.adapter<String>(String::class.java).nullSafe()
    private val a2: JsonAdapter<String> = moshi.adapter<String>(String::class.java).nullSafe()
    private val a3: JsonAdapter<String> = moshi.adapter<String>(String::class.java).nullSafe()
    private val a4: JsonAdapter<String> = moshi.adapter<String>(String::class.java).nullSafe()
    /**
     * Uses the boxed Long type so that nullSafe can return null for a JSON null, where a primitive
     * could not hold it.
     */
    private val a5: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaObjectType).nullSafe()

    override fun fromJson(reader: JsonReader): SubjectInfo {
        var id: String = ""
        var subjectId: String = ""
        var title: String = ""
        var picture: String = ""
        var summary: String = ""
        var lastUpdated: Long = 0L
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value. selectName returns -1 for a name not in
            // options without consuming it, which is why the else branch skips the name and then
            // its value.
            when (reader.selectName(options)) {
                0 -> a0.fromJson(reader)?.let { id = it }
                1 -> a1.fromJson(reader)?.let { subjectId = it }
                2 -> a2.fromJson(reader)?.let { title = it }
                3 -> a3.fromJson(reader)?.let { picture = it }
                4 -> a4.fromJson(reader)?.let { summary = it }
                5 -> a5.fromJson(reader)?.let { lastUpdated = it }
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"subjectId":"s1","lastUpdated":null,"extra":1} gives subjectId "s1",
        // lastUpdated 0, the other strings "", and ignores extra.
        return SubjectInfo(id = id, subjectId = subjectId, title = title, picture = picture, summary = summary, lastUpdated = lastUpdated)
    }

    override fun toJson(writer: JsonWriter, value_: SubjectInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        a0.toJson(writer, value_.id)
        writer.name("subjectId")
        a1.toJson(writer, value_.subjectId)
        writer.name("title")
        a2.toJson(writer, value_.title)
        writer.name("picture")
        a3.toJson(writer, value_.picture)
        writer.name("summary")
        a4.toJson(writer, value_.summary)
        writer.name("lastUpdated")
        // lastUpdated goes through the boxed Long adapter and is written as a JSON number.
        a5.toJson(writer, value_.lastUpdated)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SubjectInfo)"
}
