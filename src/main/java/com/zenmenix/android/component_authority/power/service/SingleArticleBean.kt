/*
 * A bought article's id, read and written by the hand-written adapter below, which Moshi picks up
 * by its class name.
 */
package com.zenmenix.android.component_authority.power.service

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * A single article the user has bought (article_list of the power answer).
 */
@JsonClass(generateAdapter = true)
data class SingleArticleBean(
    var articleId: String? = null,
)

class SingleArticleBeanJsonAdapter(moshi: Moshi) : JsonAdapter<SingleArticleBean>() {
    /**
     * Reads the value as a map, and anything but a JSON object gives null. A present, non-null
     * articleId of any JSON type is turned into its string form, while a missing or null one stays
     * null.
     */
    override fun fromJson(reader: JsonReader): SingleArticleBean? =
        (reader.readJsonValue() as? Map<*, *>)?.let { SingleArticleBean(it["articleId"]?.toString()) }

    override fun toJson(writer: JsonWriter, value: SingleArticleBean?) {
        if (value == null) { writer.nullValue(); return }
        // A null articleId is passed to value(String), which writes a JSON null.
        writer.beginObject().name("articleId").value(value.articleId).endObject()
    }
}
