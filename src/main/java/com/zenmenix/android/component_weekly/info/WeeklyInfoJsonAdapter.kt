/*
 * Reads and writes WeeklyInfo as a flat JSON object of nine keys. One nullable string adapter
 * handles the text fields, and one nullable Int adapter handles page, year and isDownload. Because
 * every property is nullable, fromJson needs no presence mask or reflection: an absent key or a
 * JSON null leaves the local at null, and the primary constructor is always called. toJson writes
 * every key, nulls included, in the order of the options list.
 */
package com.zenmenix.android.component_weekly.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class WeeklyInfoJsonAdapter(moshi: Moshi) : JsonAdapter<WeeklyInfo>() {

    /**
     * This order must match the when indices 0 to 8 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "image_url",
        "image_big_url",
        "pub_date",
        "page",
        "year",
        "isDownload",
        "title",
        "stageNum"
    )
    /**
     * Shared by id, image_url, image_big_url, pub_date, title and stageNum.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * Uses the boxed Integer type so that the adapter can return null for a JSON null.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "page"
    )


    /**
     * Duplicate keys are accepted, and the last value read wins.
     */
    override fun fromJson(reader: JsonReader): WeeklyInfo {
        var id: String? = null
        var image_url: String? = null
        var image_big_url: String? = null
        var pub_date: String? = null
        var page: Int? = null
        var year: Int? = null
        var isDownload: Int? = null
        var title: String? = null
        var stageNum: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys outside the nine are consumed and dropped, so extra fields in the input
                    // do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader)
                }
                1 -> {// image_url
                    image_url = stringAdapter.fromJson(reader)
                }
                2 -> {// image_big_url
                    image_big_url = stringAdapter.fromJson(reader)
                }
                3 -> {// pub_date
                    pub_date = stringAdapter.fromJson(reader)
                }
                4 -> {// page
                    page = integerAdapter.fromJson(reader)
                }
                5 -> {// year
                    year = integerAdapter.fromJson(reader)
                }
                6 -> {// isDownload
                    isDownload = integerAdapter.fromJson(reader)
                }
                7 -> title = stringAdapter.fromJson(reader)
                8 -> stageNum = stringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // title and stageNum are passed explicitly, so their null defaults matter only to direct
        // Kotlin callers; here an absent key yields null in the same way.
        return WeeklyInfo(
            id,
            image_url,
            image_big_url,
            pub_date,
            page,
            year,
            isDownload,
            title,
            stageNum
        )
    }

    override fun toJson(writer: JsonWriter, value_: WeeklyInfo?) {
        if (value_ == null) {
            // Null is refused here; nullSafe wrapping is needed to write nullable values.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("image_url")
        stringAdapter.toJson(writer, value_.image_url)
        writer.name("image_big_url")
        stringAdapter.toJson(writer, value_.image_big_url)
        writer.name("pub_date")
        stringAdapter.toJson(writer, value_.pub_date)
        writer.name("page")
        integerAdapter.toJson(writer, value_.page)
        writer.name("year")
        integerAdapter.toJson(writer, value_.year)
        writer.name("isDownload")
        integerAdapter.toJson(writer, value_.isDownload)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("stageNum")
        stringAdapter.toJson(writer, value_.stageNum)
        writer.endObject()
    }

    override fun toString(): String {
        // 32 is the 21-character prefix plus 10 for WeeklyInfo plus 1 for the closing parenthesis.
        return StringBuilder(32)
            .append("GeneratedJsonAdapter(")
            .append("WeeklyInfo")
            .append(')')
            .toString()
    }

}
