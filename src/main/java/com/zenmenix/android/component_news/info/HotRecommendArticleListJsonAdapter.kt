/*
 * Converts HotRecommendArticleList to and from JSON objects through Moshi. fromJson collects up to
 * three known keys, skips any others, then copies the values onto a freshly built instance.
 * Missing keys leave the class defaults in place. toJson always writes all three keys, in a fixed
 * order.
 */
package com.zenmenix.android.component_news.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION")
class HotRecommendArticleListJsonAdapter(moshi: Moshi) : JsonAdapter<HotRecommendArticleList>() {
    private val options: JsonReader.Options =
            JsonReader.Options.of("hotRecommendArticleList", "spacingLine", "repeatShow")

    /**
     * The list adapter is built from a parameterized List type, so each element goes through the
     * adapter Moshi provides for DataHotNewsInfo.
     */
    private val hotRecommendArticleListAdapter: JsonAdapter<List<DataHotNewsInfo>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, DataHotNewsInfo::class.java),
                setOf(), "hotRecommendArticleList")

    /**
     * One non-null Int adapter serves both spacingLine and repeatShow.
     */
    private val intAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.java, emptySet(), "spacingLine")

    override fun fromJson(reader: JsonReader): HotRecommendArticleList {
        reader.beginObject()
        // The set flag lets an explicit JSON null clear the list, while a missing key leaves it at
        // its default of null.
        var hotRecommendArticleListIsSet = false
        var hotRecommendArticleList: List<DataHotNewsInfo>? = null
        var spacingLine: Int? = null
        var repeatShow: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    hotRecommendArticleList = hotRecommendArticleListAdapter.fromJson(reader)
                    hotRecommendArticleListIsSet = true
                }
                1 -> spacingLine = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("spacingLine", "spacingLine", reader)
                2 -> repeatShow = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("repeatShow", "repeatShow", reader)
            }
        }
        reader.endObject()

        val result = HotRecommendArticleList()
        if (hotRecommendArticleListIsSet) {
            result.hotRecommendArticleList = hotRecommendArticleList
        }
        // For example, {"spacingLine":5} gives spacingLine 5 and keeps repeatShow at its default
        // of 0.
        result.spacingLine = spacingLine ?: result.spacingLine
        result.repeatShow = repeatShow ?: result.repeatShow
        return result
    }

    override fun toJson(writer: JsonWriter, value: HotRecommendArticleList?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("hotRecommendArticleList")
        hotRecommendArticleListAdapter.toJson(writer, value.hotRecommendArticleList)
        writer.name("spacingLine")
        intAdapter.toJson(writer, value.spacingLine)
        writer.name("repeatShow")
        intAdapter.toJson(writer, value.repeatShow)
        writer.endObject()
    }

    /**
     * 45 is the exact length of the produced text: 21 + 23 + 1 characters.
     */
    override fun toString(): String {
        return StringBuilder(45)
            .append("GeneratedJsonAdapter(").append("HotRecommendArticleList").append(')')
            .toString()
    }
}
