/*
 * Converts between a JSON object and ColumnPlayList, one entry of a user's column list. fromJson
 * seeds id, audioType and useType with 0 and the nullable audioName and categoryId with null. It
 * then reads each key that matches options through the adapter of the same index and skips the
 * rest, building the result once the object ends. toJson writes all five keys in one fixed order,
 * and the same constructor-built adapters serve both directions.
 */
package com.zenmenix.android.component_fm.playlist.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Reads and writes ColumnPlayList keyed by property name; a missing or null key keeps the constructor default.
 */
class ColumnPlayListJsonAdapter(moshi: Moshi) : JsonAdapter<ColumnPlayList>() {

    /**
     * selectName answers with an index into this list, so the five names must stay in the same
     * order as branches 0 to 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "audioName", "audioType", "categoryId", "useType")

    /**
     * Four of the five adapters are boxed-Int adapters, and the one String adapter sits at index 1
     * to match "audioName".
     */
    private val a0: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaObjectType).nullSafe()
    private val a1: JsonAdapter<String> = moshi.adapter<String>(String::class.java).nullSafe()
    private val a2: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaObjectType).nullSafe()
    private val a3: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaObjectType).nullSafe()
    private val a4: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaObjectType).nullSafe()

    override fun fromJson(reader: JsonReader): ColumnPlayList {
        var id: Int = 0
        var audioName: String? = null
        var audioType: Int = 0
        var categoryId: Int? = null
        // useType is read as a plain number; a missing or null key leaves it 0, which the class
        // comment does not list as a column page.
        var useType: Int = 0
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> a0.fromJson(reader)?.let { id = it }
                1 -> a1.fromJson(reader)?.let { audioName = it }
                2 -> a2.fromJson(reader)?.let { audioType = it }
                // A null categoryId stays null, while a number replaces it, e.g. "categoryId":12
                // gives 12.
                3 -> a3.fromJson(reader)?.let { categoryId = it }
                4 -> a4.fromJson(reader)?.let { useType = it }
                else -> {
                    // For a name outside the list, the name and then its value are skipped, in
                    // that order, so the reader stays in step with the object.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ColumnPlayList(id = id, audioName = audioName, audioType = audioType, categoryId = categoryId, useType = useType)
    }

    override fun toJson(writer: JsonWriter, value_: ColumnPlayList?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        a0.toJson(writer, value_.id)
        writer.name("audioName")
        a1.toJson(writer, value_.audioName)
        writer.name("audioType")
        a2.toJson(writer, value_.audioType)
        writer.name("categoryId")
        // categoryId may be null here and goes through the writer's nullValue, so whether the key
        // appears in the output depends on the writer's serializeNulls setting.
        a3.toJson(writer, value_.categoryId)
        writer.name("useType")
        a4.toJson(writer, value_.useType)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ColumnPlayList)"
}
