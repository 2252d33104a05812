/*
 * Converts DataHotNewsInfo to and from JSON objects through Moshi, handling nine named properties.
 * fromJson matches each key against a fixed option list and keeps the values in locals. It then
 * builds a default DataHotNewsInfo and overwrites only what the JSON supplied. The two id fields
 * accept JSON null, while the type and the six strings reject it. toJson writes all nine
 * properties in one fixed order.
 */
package com.zenmenix.android.component_news.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION")
class DataHotNewsInfoJsonAdapter(moshi: Moshi) : JsonAdapter<DataHotNewsInfo>() {
    /**
     * selectName returns the position of a key in this list, so the when branches below depend on
     * this exact order; reordering the names would send values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("articleId", "cmsArticleId", "articleType", "articleTitle", "picUrl", "appChannel", "sessionId", "tabFrom", "impPosition")

    /**
     * Boxed Int and Long adapters are used for the two id fields, so a JSON null for either
     * decodes to null instead of failing.
     */
    private val articleIdAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "articleId")
    private val cmsArticleIdAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "cmsArticleId")
    private val articleTypeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "articleType")
    /**
     * One String adapter serves all six string properties; the name passed here only labels error
     * messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "articleTitle")

    override fun fromJson(reader: JsonReader): DataHotNewsInfo {
        reader.beginObject()

        // The set flags let an explicit JSON null for articleId or cmsArticleId replace the
        // default, which a null check alone could not tell apart from a missing key.
        var articleIdIsSet = false
        var articleId: Int? = null
        var cmsArticleIdIsSet = false
        var cmsArticleId: Long? = null
        var articleType: Int? = null
        var articleTitle: String? = null
        var picUrl: String? = null
        var appChannel: String? = null
        var sessionId: String? = null
        var tabFrom: String? = null
        var impPosition: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    articleId = articleIdAdapter.fromJson(reader)
                    articleIdIsSet = true
                }
                1 -> {
                    cmsArticleId = cmsArticleIdAdapter.fromJson(reader)
                    cmsArticleIdIsSet = true
                }
                // A JSON null here or in any string field stops parsing with a JsonDataException
                // that names the property and the reader path.
                2 -> articleType = articleTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("articleType", "articleType", reader)
                3 -> articleTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("articleTitle", "articleTitle", reader)
                4 -> picUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("picUrl", "picUrl", reader)
                5 -> appChannel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appChannel", "appChannel", reader)
                6 -> sessionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sessionId", "sessionId", reader)
                7 -> tabFrom = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tabFrom", "tabFrom", reader)
                8 -> impPosition = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("impPosition", "impPosition", reader)
            }
        }
        reader.endObject()

        // For example, JSON {"articleType":2} yields a result whose articleType is 2, with every
        // other field left as the no-argument constructor set it.
        val result = DataHotNewsInfo()
        if (articleIdIsSet) {
            result.articleId = articleId
        }
        if (cmsArticleIdIsSet) {
            result.cmsArticleId = cmsArticleId
        }
        result.articleType = articleType ?: result.articleType
        result.articleTitle = articleTitle ?: result.articleTitle
        result.picUrl = picUrl ?: result.picUrl
        result.appChannel = appChannel ?: result.appChannel
        result.sessionId = sessionId ?: result.sessionId
        result.tabFrom = tabFrom ?: result.tabFrom
        result.impPosition = impPosition ?: result.impPosition
        return result
    }

    override fun toJson(writer: JsonWriter, value: DataHotNewsInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("articleId")
        articleIdAdapter.toJson(writer, value.articleId)
        writer.name("cmsArticleId")
        cmsArticleIdAdapter.toJson(writer, value.cmsArticleId)
        writer.name("articleType")
        articleTypeAdapter.toJson(writer, value.articleType)
        writer.name("articleTitle")
        stringAdapter.toJson(writer, value.articleTitle)
        writer.name("picUrl")
        stringAdapter.toJson(writer, value.picUrl)
        writer.name("appChannel")
        stringAdapter.toJson(writer, value.appChannel)
        writer.name("sessionId")
        stringAdapter.toJson(writer, value.sessionId)
        writer.name("tabFrom")
        stringAdapter.toJson(writer, value.tabFrom)
        writer.name("impPosition")
        stringAdapter.toJson(writer, value.impPosition)
        writer.endObject()
    }

    override fun toString(): String {
        // 37 is the exact length of the produced text: 21 + 15 + 1 characters.
        return StringBuilder(37)
            .append("GeneratedJsonAdapter(").append("DataHotNewsInfo").append(')')
            .toString()
    }
}
