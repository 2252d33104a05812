/*
 * Reads and writes ColumnInfo as a JSON object with keys android_ad_513, list, nextPageUrl and
 * subject, handing each value to an adapter Moshi provides for its type. fromJson gathers values
 * into locals, then builds ColumnInfo with its no-argument constructor and overwrites only the
 * properties whose keys appeared, so absent keys keep the class defaults. toJson writes all four
 * keys in a fixed order.
 */
package com.zenmenix.android.component_fm.column.service

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ColumnInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ColumnInfo>() {

    /**
     * The order of these names must match the when branches in fromJson, 0 for android_ad_513
     * through 3 for subject.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("android_ad_513", "list", "nextPageUrl", "subject")

    /**
     * The parameterized List type makes Moshi supply a list adapter whose elements are read as
     * AdInfo; list below works the same way with ColumnProgram.
     */
    private val listAdInfoAdapter: JsonAdapter<List<AdInfo>?> = moshi.adapter(Types.newParameterizedType(List::class.java, AdInfo::class.java), emptySet(), "android_ad_513")

    private val listProgramAdapter: JsonAdapter<List<ColumnProgram>?> = moshi.adapter(Types.newParameterizedType(List::class.java, ColumnProgram::class.java), emptySet(), "list")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "nextPageUrl")

    private val subjectAdapter: JsonAdapter<ColumnSubject?> = moshi.adapter(ColumnSubject::class.java, emptySet(), "subject")

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("ColumnInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): ColumnInfo {
        var androidAd513: List<AdInfo>? = null
        var list: List<ColumnProgram>? = null
        var nextPageUrl: String? = null
        var subject: ColumnSubject? = null
        // These flags separate a key sent as JSON null, which assigns null, from an absent key,
        // which keeps the default; a repeated key simply overwrites the earlier value.
        var androidAd513Set = false
        var listSet = false
        var subjectSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    androidAd513 = listAdInfoAdapter.fromJson(reader)
                    androidAd513Set = true
                }
                1 -> {
                    list = listProgramAdapter.fromJson(reader)
                    listSet = true
                }
                // nextPageUrl is non-null, so a JSON null throws; a null local can therefore only
                // mean the key was absent, and no flag is needed.
                2 -> nextPageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nextPageUrl", "nextPageUrl", reader)
                3 -> {
                    subject = subjectAdapter.fromJson(reader)
                    subjectSet = true
                }
            }
        }
        reader.endObject()
        // For {"list":null}, list becomes null because listSet is true, while the other three
        // properties keep whatever the constructor assigned.
        return ColumnInfo().also {
            it.android_ad_513 = if (androidAd513Set) androidAd513 else it.android_ad_513
            it.list = if (listSet) list else it.list
            it.nextPageUrl = nextPageUrl ?: it.nextPageUrl
            it.subject = if (subjectSet) subject else it.subject
        }
    }

    /**
     * Always emits the four names in the same order; how a null list or subject appears in the
     * output depends on the writer's null setting.
     */
    override fun toJson(writer: JsonWriter, info: ColumnInfo?) {
        if (info == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("android_ad_513")
        listAdInfoAdapter.toJson(writer, info.android_ad_513)
        writer.name("list")
        listProgramAdapter.toJson(writer, info.list)
        writer.name("nextPageUrl")
        stringAdapter.toJson(writer, info.nextPageUrl)
        writer.name("subject")
        subjectAdapter.toJson(writer, info.subject)
        writer.endObject()
    }
}
