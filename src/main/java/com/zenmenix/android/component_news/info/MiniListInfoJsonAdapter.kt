/*
 * Converts JSON objects to MiniListInfo and back with Moshi. Both list keys share one adapter for
 * List<MiniInfo>, which hands each element to the adapter Moshi supplies for MiniInfo. rollingTime
 * uses a primitive int adapter. fromJson gathers values into locals and tracks which list keys
 * appeared. It then applies them to a new MiniListInfo, so absent keys keep the class defaults.
 * toJson writes all three keys in declaration order.
 */
package com.zenmenix.android.component_news.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * A [JsonAdapter] for [MiniListInfo].
 */
class MiniListInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MiniListInfo>() {
    /**
     * The index of each name here is what selectName returns, so the when branches below rely on
     * this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("articleList",
        "rollingArticleNews", "rollingTime")
    /**
     * Types.newParameterizedType builds the List<MiniInfo> type at runtime so Moshi can choose a
     * collection adapter; both list keys reuse this one instance.
     */
    private val listOfMiniInfoAdapter: JsonAdapter<MutableList<MiniInfo>?> =
        moshi.adapter<MutableList<MiniInfo>?>(Types.newParameterizedType(List::class.java,
            MiniInfo::class.java), emptySet(), "articleList")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
        emptySet(), "rollingTime")

    override fun fromJson(reader: JsonReader): MiniListInfo {
        var articleList: MutableList<MiniInfo>? = null
        var rollingArticleNews: MutableList<MiniInfo>? = null
        var rollingTime: Int? = null
        var articleListSet: Int = 0
        var rollingArticleNewsSet: Int = 0

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    articleList = this.listOfMiniInfoAdapter.fromJson(reader)
                    articleListSet = 1
                }
                1 -> {
                    rollingArticleNews = listOfMiniInfoAdapter.fromJson(reader)
                    rollingArticleNewsSet = 1
                }
                2 -> {
                    // A JSON null here throws rather than falling back to the default of 4.
                    rollingTime = this.intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("rollingTime",
                        "rollingTime", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"articleList":null} sets articleList to null explicitly, leaves
        // rollingArticleNews at its null default and rollingTime at 4.
        val result = MiniListInfo().apply {
            this.articleList = if (articleListSet == 0) this.articleList else articleList
            this.rollingArticleNews = if (rollingArticleNewsSet == 0) this.rollingArticleNews else rollingArticleNews
            this.rollingTime = rollingTime ?: this.rollingTime
        }
        return result
    }

    /**
     * A null MiniListInfo is rejected; callers wanting null output must wrap this adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: MiniListInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("articleList")
        listOfMiniInfoAdapter.toJson(writer, value_.articleList)

        writer.name("rollingArticleNews")
        listOfMiniInfoAdapter.toJson(writer, value_.rollingArticleNews)

        writer.name("rollingTime")
        intAdapter.toJson(writer, value_.rollingTime)

        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(34)
            .append("GeneratedJsonAdapter(").append("MiniListInfo").append(')')
            .toString()
    }
}
