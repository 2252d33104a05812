/*
 * Reads and writes DataHotNewsInfo, a class with a no-argument constructor and mutable properties.
 * fromJson collects values into locals, then creates a default instance and overwrites only what
 * the JSON supplied, so absent keys keep the class's initial values. The two nullable ids use
 * presence flags because a null local cannot mean absent for them. The three non-null properties
 * throw on an explicit null. toJson writes all five keys.
 */
package com.zenmenix.android.component_content.content.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DataHotNewsInfoJsonAdapter(moshi: Moshi) : JsonAdapter<DataHotNewsInfo>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "articleId",
        "cmsArticleId",
        "articleType",
        "articleTitle",
        "picUrl"
    )

    /**
     * javaObjectType asks for the boxed Integer type, which gives an adapter that returns null for
     * a JSON null. The Long adapter below does the same.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "articleId")

    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "cmsArticleId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "articleType")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "articleTitle")

    override fun fromJson(reader: JsonReader): DataHotNewsInfo {
        // Each flag is set once its key is seen, even with a JSON null, so an explicit null is
        // still assigned at the end.
        var isArticleIdPresent = false
        var isCmsArticleIdPresent = false
        reader.beginObject()

        var articleId: Int? = null
        var cmsArticleId: Long? = null
        var articleType: Int? = null
        var articleTitle: String? = null
        var picUrl: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    articleId = nullableIntAdapter.fromJson(reader)
                    isArticleIdPresent = true
                }
                1 -> {
                    cmsArticleId = nullableLongAdapter.fromJson(reader)
                    isCmsArticleIdPresent = true
                }
                2 -> articleType =
                    intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "articleType",
                        "articleType",
                        reader
                    )
                3 -> articleTitle =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "articleTitle",
                        "articleTitle",
                        reader
                    )
                4 -> picUrl =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "picUrl",
                        "picUrl",
                        reader
                    )
            }
        }
        reader.endObject()

        // Example: {"articleTitle":"A"} gives articleId null, articleType 1, articleTitle "A" and
        // picUrl "". The Elvis operator keeps each initial value when a local stayed null.
        val aux = DataHotNewsInfo()
        if (isArticleIdPresent) aux.articleId = articleId
        if (isCmsArticleIdPresent) aux.cmsArticleId = cmsArticleId
        aux.articleType = articleType ?: aux.articleType
        aux.articleTitle = articleTitle ?: aux.articleTitle
        aux.picUrl = picUrl ?: aux.picUrl

        return aux
    }

    override fun toJson(writer: JsonWriter, dataHotNewsInfo: DataHotNewsInfo?) {
        if (dataHotNewsInfo == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("articleId")
        // toJson on the id returns Unit, and run on that Unit only sequences the remaining writes.
        // The keys keep the order articleId, cmsArticleId, articleType, articleTitle, picUrl, and
        // the method still returns Unit.
        return nullableIntAdapter.toJson(writer, dataHotNewsInfo.articleId).run {

            writer.name("cmsArticleId")
            nullableLongAdapter.toJson(writer, dataHotNewsInfo.cmsArticleId)

            writer.name("articleType")
            intAdapter.toJson(writer, dataHotNewsInfo.articleType)

            writer.name("articleTitle")
            stringAdapter.toJson(writer, dataHotNewsInfo.articleTitle)

            writer.name("picUrl")
            stringAdapter.toJson(writer, dataHotNewsInfo.picUrl)

            writer.endObject()
        }
    }

    override fun toString(): String {
        // Capacity 37 is 21 for "GeneratedJsonAdapter(", 15 for "DataHotNewsInfo" and 1 for ")".
        return StringBuilder(37)
            .append("GeneratedJsonAdapter(")
            .append("DataHotNewsInfo")
            .append(')')
            .toString()
    }
}
