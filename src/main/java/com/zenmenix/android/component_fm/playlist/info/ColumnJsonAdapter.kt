/*
 * Converts between a JSON object and Column. fromJson seeds id with 0 and the three nullable
 * fields with null, then walks the keys once. It matches each key against options and reads the
 * value through the adapter with the same index, then builds Column with named arguments. toJson
 * writes all four keys in fixed order, with a nullable field going through its adapter's null
 * handling. Both directions share only the adapters built in the constructor.
 */
package com.zenmenix.android.component_fm.playlist.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Reads and writes Column keyed by property name; a missing or null key keeps the constructor default.
 */
class ColumnJsonAdapter(moshi: Moshi) : JsonAdapter<Column>() {

    /**
     * The order must match the when branches in fromJson, because selectName returns the position
     * in this list.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "categoryId", "categoryName", "picture")

    /**
     * javaObjectType asks Moshi for the boxed Integer adapter, which nullSafe can then answer null
     * for.
     */
    private val a0: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaObjectType).nullSafe()
    private val a1: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaObjectType).nullSafe()
    private val a2: JsonAdapter<String> = moshi.adapter<String>(String::class.java).nullSafe()
    private val a3: JsonAdapter<String> = moshi.adapter<String>(String::class.java).nullSafe()

    override fun fromJson(reader: JsonReader): Column {
        var id: Int = 0
        var categoryId: Int? = null
        var categoryName: String? = null
        var picture: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A non-numeric value under "id" makes the Int adapter throw, and the whole read
                // fails.
                0 -> a0.fromJson(reader)?.let { id = it }
                1 -> a1.fromJson(reader)?.let { categoryId = it }
                2 -> a2.fromJson(reader)?.let { categoryName = it }
                // A repeated key overwrites the earlier value, so the last occurrence wins.
                3 -> a3.fromJson(reader)?.let { picture = it }
                else -> {
                    // An unmatched name is left unread by selectName and is skipped here along
                    // with its value, otherwise the loop would see it again forever.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Column(id = id, categoryId = categoryId, categoryName = categoryName, picture = picture)
    }

    override fun toJson(writer: JsonWriter, value_: Column?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        a0.toJson(writer, value_.id)
        writer.name("categoryId")
        // A null categoryId goes to the writer's nullValue, which writes null or drops the key
        // depending on the writer's serializeNulls setting.
        a1.toJson(writer, value_.categoryId)
        writer.name("categoryName")
        a2.toJson(writer, value_.categoryName)
        writer.name("picture")
        a3.toJson(writer, value_.picture)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Column)"
}
