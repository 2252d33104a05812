/*
 * Converts a JSON object to a TopicCategoryListInfo and back through Moshi, handing each field's
 * value to a delegate adapter that is built once from the Moshi instance passed in. fromJson reads
 * the keys in any order and matches each one to an index in the options table. It keeps the parsed
 * values in locals and then copies them onto a new TopicCategoryListInfo. Only keys that appeared
 * override that instance's own values. toJson always writes all six keys in a fixed order.
 */
package com.zenmenix.android.component_topic.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TopicCategoryListInfoJsonAdapter(moshi: Moshi) : JsonAdapter<TopicCategoryListInfo>() {

    /**
     * The index of each name here is the branch number in fromJson, so reordering or inserting
     * names breaks the mapping unless the when branches change with it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "category_id", "category_name", "is_nextpage", "news_list", "pageNum", "ui_type"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "category_id")

    /**
     * This one Int adapter serves is_nextpage, pageNum and ui_type, so a JSON null for any of them
     * reaches the unexpectedNull checks below.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "is_nextpage")

    private val newsListAdapter: JsonAdapter<List<ArticleInfo>> = moshi.adapter<List<ArticleInfo>>(
        Types.newParameterizedType(List::class.java, ArticleInfo::class.java), emptySet(), "news_list"
    )

    override fun fromJson(reader: JsonReader): TopicCategoryListInfo {
        reader.beginObject()
        var category_id: String? = null
        var category_name: String? = null
        var is_nextpage: Int? = null
        var pageNum: Int? = null
        var ui_type: Int? = null

        // news_list is the only field here that accepts a JSON null. The flag tells an explicit
        // null apart from a missing key.
        var newsListSet = false
        var news_list: List<ArticleInfo>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a non-null field throws the JsonDataException built by
                // Util.unexpectedNull, which names the field and the reader path.
                0 -> category_id = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("category_id", "category_id", reader)
                1 -> category_name = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("category_name", "category_name", reader)
                2 -> is_nextpage = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("is_nextpage", "is_nextpage", reader)
                3 -> news_list = newsListAdapter.fromJson(reader).also { newsListSet = true }
                4 -> pageNum = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("pageNum", "pageNum",reader)
                5 -> ui_type = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("ui_type", "ui_type", reader)
                -1 -> {
                    // Unknown keys are skipped, name first and then value, so the reader stays
                    // aligned on the next key.
                    reader.skipName();reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, input {"pageNum":2} sets only pageNum. Every other field keeps whatever a
        // fresh TopicCategoryListInfo holds.
        return TopicCategoryListInfo()
            .also {
                it.category_id = category_id ?: it.category_id
                it.category_name = category_name ?: it.category_name
                it.is_nextpage = is_nextpage ?: it.is_nextpage
                // An explicit null stays null. A parsed list is copied with toMutableList before
                // it is stored.
                it.news_list = if (newsListSet) news_list?.toMutableList() else it.news_list
                it.pageNum = pageNum ?: it.pageNum
                it.ui_type = ui_type ?: it.ui_type
            }
    }

    override fun toJson(writer: JsonWriter, value: TopicCategoryListInfo?) {
        // This adapter rejects a null value outright; writing one requires the nullSafe wrapper
        // the message names.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("category_id")
        stringAdapter.toJson(writer, value.category_id)

        writer.name("category_name")
        stringAdapter.toJson(writer, value.category_name)

        writer.name("is_nextpage")
        intAdapter.toJson(writer, value.is_nextpage)

        writer.name("news_list")
        newsListAdapter.toJson(writer, value.news_list)

        writer.name("pageNum")
        intAdapter.toJson(writer, value.pageNum)

        writer.name("ui_type")
        intAdapter.toJson(writer, value.ui_type)

        writer.endObject()
    }

    override fun toString(): String =
        StringBuilder(43).apply { append("GeneratedJsonAdapter(").append("TopicCategoryListInfo").append(')') }.toString()
}
