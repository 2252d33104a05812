/*
 * Converts a JSON object to a TopicInfo and back through Moshi, using four delegate adapters for
 * nullable strings, non-null strings, ints and a string-to-string map. fromJson reads keys in any
 * order into local variables. Two "Set" flags record whether the nullable fields adtag and
 * isDownload were present. A new TopicInfo is then filled, and any field that was absent keeps its
 * default. toJson writes all eleven keys in a fixed order, matching the options table.
 */
package com.zenmenix.android.component_topic.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TopicInfoJsonAdapter(moshi: Moshi) : JsonAdapter<TopicInfo>() {

    /**
     * The position of each name is the index that selectName returns, which fromJson's branches 0
     * to 10 depend on, so this order must match them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "adtag", "id", "image_url", "isDownload", "share_summary", "share_title", "share_url",
        "showCategory", "summary", "tags", "title")

    /**
     * Shared by adtag and isDownload, the two fields that accept a JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "adtag")

    /**
     * Shared by every non-null string field; a JSON null for any of them is rejected in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "showCategory")

    private val tagsAdapter: JsonAdapter<Map<String, String>> =
        moshi.adapter(Types.newParameterizedType(
            Map::class.java, String::class.java, String::class.java
        ), emptySet(), "tags")

    override fun fromJson(reader: JsonReader): TopicInfo {
        reader.beginObject()
        var adtag: String? = null
        // The flag is needed because null is a valid value for adtag, so the local alone cannot
        // show whether the key appeared.
        var adtagSet = false
        var id: String? = null
        var image_url: String? = null
        var isDownload: String? = null
        var isDownloadSet = false
        var share_summary: String? = null
        var share_title: String? = null
        var share_url: String? = null
        var showCategory: Int? = null
        var summary: String? = null
        var tags: Map<String, String>? = null
        var title: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // also sets the flag even when the parsed value is null, so {"adtag":null} counts
                // as present.
                0 ->  adtag = nullableStringAdapter.fromJson(reader).also { adtagSet = true }
                // A JSON null here throws the JsonDataException from Util.unexpectedNull; a
                // missing key does not throw, and the default stays.
                1 ->  id =  stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("id", "id", reader)
                2 ->  image_url =  stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("image_url", "image_url", reader)

                3 ->  isDownload = nullableStringAdapter.fromJson(reader).also { isDownloadSet = true }
                4 ->  share_summary = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("share_summary", "share_summary", reader)
                5 ->  share_title = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("share_title", "share_title", reader)
                6 ->  share_url =  stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("share_url", "share_url", reader)
                7 -> showCategory = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("showCategory", "showCategory", reader)
                8 -> summary = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("summary", "summary", reader)

                // The map adapter must return non-null; the map's entries come from whatever the
                // Moshi Map adapter produces.
                9 -> tags = tagsAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("tags", "tags", reader)
                10 -> title = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("title", "title", reader)
                -1 -> {
                    // Keys that are not in options are skipped, name and then value, so the reader
                    // stays aligned.
                    reader.skipName();reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, input {"id":"7","adtag":null} gives id "7" and adtag null, and leaves title
        // "" and showCategory 0 at their defaults.
        return TopicInfo().also {
            if (adtagSet) it.adtag = adtag
            it.id = id ?: it.id
            it.image_url = image_url ?: it.image_url
            // Same rule as adtag in a different form: the parsed value, even null, is used only if
            // the key appeared.
            it.isDownload = if (isDownloadSet) isDownload else it.isDownload
            it.share_summary = share_summary ?: it.share_summary
            it.share_title = share_title ?: it.share_title
            it.share_url = share_url ?: it.share_url
            it.showCategory = showCategory ?: it.showCategory
            it.summary = summary ?: it.summary
            it.tags = tags ?: it.tags
            it.title = title ?: it.title
        }
    }

    override fun toJson(writer: JsonWriter, value: TopicInfo?) {
        // A null TopicInfo is rejected; callers must wrap the adapter with nullSafe to write one.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("adtag")
        // The nullable adapter lets a null adtag be written as JSON null instead of failing.
        nullableStringAdapter.toJson(writer, value.adtag)

        writer.name("id")
        stringAdapter.toJson(writer, value.id)

        writer.name("image_url")
        stringAdapter.toJson(writer, value.image_url)

        writer.name("isDownload")
        nullableStringAdapter.toJson(writer, value.isDownload)

        writer.name("share_summary")
        stringAdapter.toJson(writer, value.share_summary)

        writer.name("share_title")
        stringAdapter.toJson(writer, value.share_title)

        writer.name("share_url")
        stringAdapter.toJson(writer, value.share_url)

        writer.name("showCategory")
        intAdapter.toJson(writer, value.showCategory)

        writer.name("summary")
        stringAdapter.toJson(writer, value.summary)

        writer.name("tags")
        tagsAdapter.toJson(writer, value.tags)

        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.endObject()
    }

    /**
     * The label gives the adapter a readable name when logged.
     */
    override fun toString(): String =StringBuilder(31).apply {
        append("GeneratedJsonAdapter(").append("TopicInfo")
            .append(')')
    }.toString()
}
